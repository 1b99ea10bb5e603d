/*
 * Opens the article on click by passing it to the listener's onArticleChanged with a null image; a
 * null listener makes the click do nothing.
 */
package app.homefeed2;

import android.view.View;

import app.feed.callbacks.ReadingFlowListener;
import app.reading2.Article;

public class ArticleOpenClickListener implements View.OnClickListener {

    public final ReadingFlowListener listener;
    public final Article article;

    public ArticleOpenClickListener(OpinionViewHolder holder, ReadingFlowListener listener, Article article) {

        this.listener = listener;
        this.article = article;

    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onArticleChanged(article, null);
        }
    }
}
