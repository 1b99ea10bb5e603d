package holders;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;

import app.feed.callbacks.ReadingFlowListener;
import app.homefeed2.ParallaxCardViewHolder;
import articlepreview.ArticlePreviewLayoutManager;
import ep.odyssey.PdfDocumentProvider;
import feed.FeedItem;

/**
 * A row that only shows the loading placeholder while the items above it load. The placeholder
 * is set up (and its animation started) when the row's view is built, so binding shows no data.
 */
public final class PlaceholderViewHolder extends ParallaxCardViewHolder<FeedItem> {

    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Service service, FeedItem model, ReadingFlowListener listener,
            PdfDocumentProvider pdfDocumentProvider, ArticlePreviewLayoutManager articlePreviewLayoutManager,
            PreviewMode previewMode) {
    }
}
