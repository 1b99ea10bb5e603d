/*
 * Click handler that bindView sets on the comments counter; a click calls the listener's
 * onArticleShare with the article and null. Only the article and listener are kept, and the
 * listener must be non-null.
 */
package app.homefeed2;

import android.view.View;
import android.widget.TextView;

import feed.ArticleItem;
import app.feed.callbacks.ReadingFlowListener;
import app.reading2.Article;

public final class CommentsClickListener implements View.OnClickListener {
    public final Article article;
    public final ReadingFlowListener listener;

    @Override
    public final void onClick(View view) {
        listener.onArticleShare(article, null);
    }

    public CommentsClickListener(Article article,
                                 ReadingFlowListener listener,
                                 TextView statusCommentsCaption,
                                 ArticleItem.ArticleDisplayOptions options,
                                 TextView statusComments) {
        this.article = article;
        this.listener = listener;
    }
}
