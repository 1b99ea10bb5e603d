/*
 * Opens an ArticleDialog for the held article when its menu item in the context popup is clicked,
 * after dismissing the popup.
 */
package app.article;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;
import com.evsanor.pressreader.android.reading.nativeflow.dialog.ArticleDialog;

import menu.MenuItem2;

import app.reading2.Article;

public class DialogMenuListener implements MenuItem2.OnItemClickListener {
    public final ArticleContextPopup flow;
    public final Article item;

    @Override
    public void onItemClick(View view, MenuItem2 menuItem2, int i) {
        this.flow.dismiss();
        ArticleContextPopup articleContextPopup = this.flow;
        Article article = this.item;
        articleContextPopup.dismiss();
        // The dialog is built on the popup's themedContext with the article held since
        // construction, whatever item or position was clicked.
        new ArticleDialog(articleContextPopup.themedContext, article).show();
    }

    public DialogMenuListener(ArticleContextPopup articleContextPopup, Article article) {
        this.flow = articleContextPopup;
        this.item = article;
    }
}
