/*
 * On a menu click, closes the article context popup and then passes the article held since
 * construction to the popup's listener as selected, whatever item or position was clicked.
 */
package app.article;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

import menu.MenuItem2;

import app.reading2.Article;

public class ItemActionListener implements MenuItem2.OnItemClickListener {
    public final ArticleContextPopup flow;
    public final Article item;

    @Override
    public void onItemClick(View view, MenuItem2 menuItem2, int i) {
        this.flow.dismiss();
        this.flow.listener.onArticleSelected(this.item);
    }

    public ItemActionListener(ArticleContextPopup articleContextPopup, Article article) {
        this.flow = articleContextPopup;
        this.item = article;
    }
}
