/*
 * Binds one ArticleItem into the full card view with the binder defaults and routes taps on the
 * card to PreviewClickListener.
 */
package app.preview;

import android.view.View;

import app.feed.callbacks.ReadingFlowListener;
import app.homefeed2.ArticleBinder;
import app.homefeed2.ParallaxCardViewHolder;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import articlepreview.ArticlePreviewLayoutManager;
import ep.odyssey.PdfDocumentProvider;
import feed.ArticleItem;
import feed.FeedItem;

public final class SinglePreviewHolder extends ParallaxCardViewHolder {
    public SinglePreviewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Service service, FeedItem item, ReadingFlowListener listener, PdfDocumentProvider pdf, ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode mode) {
        // The item must be an ArticleItem, not a group, or the cast throws ClassCastException.
        ArticleItem articleItem = (ArticleItem) item;
        View view = itemView;
        ArticleBinder binder = ArticleBinder.INSTANCE;
        // null layout info, taken from its default (mask 8)
        ArticleBinder.bindViewWithDefaults(binder, listener, view, articleItem.article, null, 8);
        // A fresh listener on each bind keeps taps tied to the article now shown when the holder
        // is reused.
        view.setOnClickListener(new PreviewClickListener(listener, articleItem));
    }

    /**
     * Nothing to clear on recycle.
     */
    @Override
    public void recycle() {}
}
