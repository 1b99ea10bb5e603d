/*
 * A click passes the stored article to the listener's onArticleBookmarked. The view holder and
 * display-options constructor arguments are not stored.
 */
package app.homefeed2;

import android.view.View;

import app.feed.callbacks.ReadingFlowListener;
import feed.ArticleItem;
import app.reading2.Article;

public final class ItemActionClickListener implements View.OnClickListener {

    public final Article article;
    public final ReadingFlowListener listener;

    public ItemActionClickListener(ArticleBaseViewHolder target, Article article, ReadingFlowListener listener, ArticleItem.ArticleDisplayOptions mode) {
        this.article = article;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        this.listener.onArticleBookmarked(this.article);
    }
}
