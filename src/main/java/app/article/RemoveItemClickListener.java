/*
 * On a menu item click, dismisses the article context popup and then asks the popup's listener to
 * remove the article given at construction.
 */
package app.article;

import android.view.View;

import app.reading2.Article;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;
import menu.MenuItem2;

public class RemoveItemClickListener implements MenuItem2.OnItemClickListener {

    public final ArticleContextPopup host;
    public final Article article;

    public RemoveItemClickListener(ArticleContextPopup host, Article article) {
        this.host = host;
        this.article = article;
    }

    @Override
    public void onItemClick(View anchor, MenuItem2 item, int position) {
        host.dismiss();
        host.listener.removeItem(article);
    }
}
