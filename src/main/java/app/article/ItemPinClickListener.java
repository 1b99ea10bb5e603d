/*
 * On a menu item click, dismisses the popup and then asks its listener to pin the stored article,
 * passing the popup's own anchorView rather than the clicked view.
 */
package app.article;

import android.view.View;

import app.reading2.Article;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;
import menu.MenuItem2;

public class ItemPinClickListener implements MenuItem2.OnItemClickListener {

    public final ArticleContextPopup host;
    public final Article article;

    public ItemPinClickListener(ArticleContextPopup host, Article article) {
        this.host = host;
        this.article = article;
    }

    @Override
    public void onItemClick(View anchor, MenuItem2 item, int position) {
        host.dismiss();
        host.listener.pinItem(article, host.anchorView);
    }
}
