/*
 * Click handler that tells a ReadingFlowListener to switch to a fixed article and its main image.
 */
package app.preview;

import android.view.View;

import app.feed.callbacks.ReadingFlowListener;
import feed.ArticleItem;

public final class ArticleClickListener implements View.OnClickListener {
    public final ReadingFlowListener listener;
    public final ArticleItem item;

    public ArticleClickListener(ReadingFlowListener listener, ArticleItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Both fields must be non-null, and so must item.article, or the click throws
        // NullPointerException.
        listener.onArticleChanged(item.article, item.article.mainImage);
    }
}
