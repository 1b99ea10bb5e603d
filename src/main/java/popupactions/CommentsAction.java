package popupactions;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

import app.reading2.Article;
import menu.MenuItem2;

/**
 * The comments entry of an article menu: the menu turns into the article's comments.
 */
public final class CommentsAction implements MenuItem2.OnItemClickListener {
    public final ArticleContextPopup popup;
    public final Article article;

    public CommentsAction(ArticleContextPopup popup, Article article) {
        this.popup = popup;
        this.article = article;
    }

    @Override
    public void onItemClick(View view, MenuItem2 item, int position) {
        popup.showComments(article, null);
    }
}
