/*
 * Base for feed row holders that bind a FeedItem and show an optional placeholder view whose
 * height follows the feed's parallax offset. The feed calls setTranslation, which by default goes
 * through updatePlaceholder and then setPlaceholderHeight. lastPlaceholderHeight keeps the
 * smallest size applied so far between calls. useSharedBookmarkBinder lets factories switch
 * article holders to the shared bookmark icon binder.
 */
package app.homefeed2;

import android.view.View;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import app.feed.callbacks.ReadingFlowListener;
import ep.odyssey.PdfDocumentProvider;
import feed.FeedItem;
import articlepreview.ArticlePreviewLayoutManager;
import publications.home.BaseViewHolder;

public abstract class ParallaxCardViewHolder<T extends FeedItem> extends BaseViewHolder {

    /**
     * -1 means no height has been applied yet; otherwise it holds the smallest size applied so
     * far.
     */
    public int lastPlaceholderHeight;

    /**
     * Null when the layout has no paralax_placeholder view, in which case every placeholder method
     * does nothing.
     */
    public final View placeholderView;

    public ParallaxCardViewHolder(View itemView) {
        super(itemView);
        placeholderView = itemView.findViewById(R.id.paralax_placeholder);
        lastPlaceholderHeight = -1;
    }

    public abstract void bind(Service service, T model, ReadingFlowListener listener,
            PdfDocumentProvider pdfDocumentProvider, ArticlePreviewLayoutManager articlePreviewLayoutManager,
            PreviewMode previewMode);

    // The placeholder takes a fifth of the given height and only ever shrinks.
    public void updatePlaceholder(int height) {
        if (placeholderView != null) {
            // Integer division: heights 500, then 800, then 250 apply 100, skip 160, then apply
            // 50. Heights below 5 give 0, which hides the view.
            int size = height / 5;
            if (lastPlaceholderHeight == -1 || lastPlaceholderHeight > size) {
                lastPlaceholderHeight = size;
                setPlaceholderHeight(size);
            }
        }
    }

    /**
     * The parallax offset the feed gives the row; by default the placeholder follows it as a
     * height (updatePlaceholder). Rows that move other views override it.
     */
    public void setTranslation(int translation) {
        updatePlaceholder(translation);
    }

    public final void setPlaceholderHeight(int height) {
        if (placeholderView != null) {
            // A zero or negative size hides the placeholder instead of setting a height.
            if (height <= 0) {
                placeholderView.setVisibility(View.GONE);
            } else {
                ViewGroup.LayoutParams layoutParams = placeholderView.getLayoutParams();
                layoutParams.height = height;
                placeholderView.setLayoutParams(layoutParams);
                placeholderView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final ParallaxCardViewHolder<? extends FeedItem> useSharedBookmarkBinder() {
        // Other holder types come back unchanged, and returning this lets a factory chain the call
        // at creation.
        if (this instanceof ArticleBaseViewHolder) {
            ((ArticleBaseViewHolder) this).bookmarkIconBinder = BookmarkIconBinder.INSTANCE;
        }
        return this;
    }
}
