/*
 * A click passes the article given at construction to callbacks.onArticleBookmarked. callbacks
 * must be non-null, because it is called without a check.
 */
package app.homefeed2;

import android.view.View;
import android.widget.TextView;

import app.feed.callbacks.ReadingFlowListener;
import feed.ArticleItem;
import app.reading2.Article;

public final class ItemClickListener implements View.OnClickListener {
    public final Article item;
    public final ReadingFlowListener callbacks;

    public ItemClickListener(final Article item, final TextView timeView, final ReadingFlowListener callbacks, final TextView textView, final ArticleItem.ArticleDisplayOptions templateOptions) {
        this.item = item;
        this.callbacks = callbacks;
    }

    @Override
    public final void onClick(final View view) {
        callbacks.onArticleBookmarked(item);
    }
}
