/*
 * Holder for a spacer row in the feed. It keeps no fields and binds nothing, so the gap it leaves
 * is set by its inflated layout. Both callbacks are empty because nothing depends on the bound
 * item.
 */
package app.homefeed2;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import app.feed.callbacks.ReadingFlowListener;
import feed.FeedItem;
import ep.odyssey.PdfDocumentProvider;
import articlepreview.ArticlePreviewLayoutManager;

public class SpacerViewHolder extends ParallaxCardViewHolder {
    public static final int VIEW_TYPE = 0;

    public SpacerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void resetFilter() {
        // nop
    }

    @Override
    public void bind(Service service, FeedItem item, ReadingFlowListener listener, PdfDocumentProvider pdf, ArticlePreviewLayoutManager layoutManager, PreviewMode mode) {
        // nop
    }
}
