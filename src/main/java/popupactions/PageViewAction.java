package popupactions;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

import app.reading2.Article;
import menu.MenuItem2;

/**
 * The page view entry of an article menu: closes the menu and opens the article's page.
 */
public final class PageViewAction implements MenuItem2.OnItemClickListener {
    public final ArticleContextPopup popup;
    public final Article article;

    public PageViewAction(ArticleContextPopup popup, Article article) {
        this.popup = popup;
        this.article = article;
    }

    @Override
    public void onItemClick(View view, MenuItem2 item, int position) {
        popup.dismiss();
        popup.actionListener.openPageView(article);
    }
}
