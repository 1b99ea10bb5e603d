/*
 * Handles a menu item click for an article by showing an indeterminate progress dialog, recording
 * an "added" analytics action, and fetching article collections for the article's primary title
 * through the popup's service. The result goes to a TaskRunner that holds this listener and the
 * dialog.
 */
package app.article;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.view.View;

import app.catalog.ArticleCollectionApi;
import app.di2.ServiceLocator;
import app.reading2.Article;
import accounts.TaskRunner;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;
import com.thanthi.dtnext.dtnextapplication.R;
import menu.MenuItem2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class AddToLibraryClickListener implements MenuItem2.OnItemClickListener {

    public final ArticleContextPopup host;
    public final Article article;

    public AddToLibraryClickListener(ArticleContextPopup host, Article article) {
        this.host = host;
        this.article = article;
    }

    @Override
    public void onItemClick(final View anchor, MenuItem2 item, int position) {
        ContextWrapper context = host.themedContext;
        final Dialog dialog = ProgressDialog.show(context, null, context.getString(R.string.dlg_processing), true);
        dialog.show();

        ServiceLocator.getInstance().analyticsTracker.trackArticleAction(article, "added");

        // The subscription is added to the popup's disposables, and observeOn makes TaskRunner
        // receive the fetch result on the Android main thread, where the dialog lives.
        host.disposables.add(ArticleCollectionApi
                .fetchArticleCollections(host.service, article.getPrimaryTitle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskRunner(this, dialog)));
    }
}
