package app.homefeed2;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;

import app.feed.callbacks.ReadingFlowListener;
import articlepreview.ArticlePreviewLayoutManager;
import ep.odyssey.PdfDocumentProvider;
import feed.FeedItem;

/** The row that ends a feed with nothing more to load (type 6). Its layout is all it shows, so a bind has nothing to fill in. */
public class EndOfStreamViewHolder extends ParallaxCardViewHolder<FeedItem> {

    public EndOfStreamViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Service service, FeedItem model, ReadingFlowListener listener, PdfDocumentProvider pdfDocumentProvider,
            ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode previewMode) {
    }
}
