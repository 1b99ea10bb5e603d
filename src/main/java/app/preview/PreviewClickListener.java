/*
 * Click handler that asks a ReadingFlowListener to show the stored article together with its main
 * image.
 */
package app.preview;

import android.view.View;

import app.feed.callbacks.ReadingFlowListener;
import feed.ArticleItem;

public final class PreviewClickListener implements View.OnClickListener {
    public final ReadingFlowListener listener;
    public final ArticleItem item;

    public PreviewClickListener(ReadingFlowListener listener, ArticleItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The article is captured at construction, so the click reports the item bound at that
        // time.
        listener.onArticleChanged(item.article, item.article.mainImage);
    }
}
