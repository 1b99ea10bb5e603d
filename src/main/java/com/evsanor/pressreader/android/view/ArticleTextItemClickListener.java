/*
 * Handles taps in a list menu dialog shown over an article's text. The first entry copies all of
 * the text to the clipboard. The second switches the text views into selection mode and rebuilds
 * the same dialog as a two-entry copy/share menu. The third shares the article. Sharing goes
 * through the article text's listener, which must wrap an ArticleDetailsView, and loads share data
 * asynchronously before handing the collected text to the share handler. The text and dialog are
 * fixed at construction and are shared with the rebuilt menu's handler.
 */
package com.evsanor.pressreader.android.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.navigation2.ActivityRegistry;
import app.tasks2.CallbackAdapter;
import clipboard.ClipboardUtils;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.thanthi.dtnext.dtnextapplication.R;

import widgets.CopyShareMenuHandler;
import widgets.DialogItemClickListener;
import widgets.ListMenuDialog;

import sharing.ArticleShareHandler;
import sharing.ArticleSharer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

public class ArticleTextItemClickListener implements AdapterView.OnItemClickListener {

    public final ArticleText articleText;
    public final ListMenuDialog menuDialog;

    public ArticleTextItemClickListener(ArticleText text, ListMenuDialog dialog) {
        articleText = text;
        menuDialog = dialog;
    }

    /**
     * If the text has no listener, only the dialog is dismissed. Otherwise the listener must be a
     * CallbackAdapter whose target is an ArticleDetailsView, or the casts throw.
     */
    public final void shareArticle() {
        menuDialog.dismiss();
        ArticleText articleText = this.articleText;
        ArticleText.Listener listener = articleText.listener;
        if (listener != null) {
            String text = ArticleText.collectText(articleText);
            CallbackAdapter adapter = (CallbackAdapter) listener;
            ArticleDetailsView target = (ArticleDetailsView) adapter.target;
            target.popupController.dismiss();
            Activity activity = ActivityRegistry.findActivity(target.getContext());
            // Share data loads asynchronously, and the handler receives the text collected before
            // the call. Errors have no handler of their own, so they go to RxJava's global error
            // hook.
            ArticleSharer.loadShareData(activity, target.service, target.article, target.article.issue, null, null)
                    .subscribe(new ConsumerSingleObserver<>(new ArticleShareHandler(activity, target.article, target.article.issue, text), Functions.ON_ERROR_MISSING));
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 0:
                menuDialog.dismiss();
                ClipboardUtils.copy(ArticleText.collectText(articleText));
                break;
            case 1:
                // Selection is enabled on every direct TextView child and then explicitly on the
                // header, subheader, byline and footer fields. The dialog stays open in this case.
                for (int i = 0; i < articleText.getChildCount(); i++) {
                    View v = articleText.getChildAt(i);
                    if (v instanceof TextView)
                        articleText.enableSelection((TextView) v);
                }
                articleText.enableSelection(articleText.headerText);
                articleText.enableSelection(articleText.subheaderText);
                articleText.enableSelection(articleText.bylineText);
                articleText.enableSelection(articleText.footerText);
                // The items are replaced before the adapter is built because the adapter is
                // created from menuDialog.items. From here on, taps reach CopyShareMenuHandler
                // through DialogItemClickListener instead of this listener.
                menuDialog.setItems(new String[]{articleText.getString(R.string.menu_copy), articleText.getString(R.string.btn_share)});
                ArrayAdapter<String> adapter = new ArrayAdapter<>(menuDialog.getContext(), android.R.layout.simple_list_item_1, menuDialog.items);
                menuDialog.listView.setAdapter(adapter);
                menuDialog.setAdapter(adapter);
                menuDialog.listView.setOnItemClickListener(new DialogItemClickListener(menuDialog, new CopyShareMenuHandler(this)));
                break;
            case 2:
                shareArticle();
                break;
        }
    }
}
