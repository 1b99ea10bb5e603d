package app.collections.ui;

import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;

import app.feed.callbacks.ReadingFlowListener;
import app.homefeed.BaseHomeFeed;
import articlepreview.ArticlePreviewLayoutManager;
import ep.odyssey.PdfDocumentProvider;

/**
 * A feed adapter whose rows are the items of its home feed, the first of them the feed's leading
 * row; an account change reloads it from its source like any feed.
 */
public class ItemsFeedAdapter extends FeedAdapter {

    public ItemsFeedAdapter(BaseHomeFeed source, ReadingFlowListener listener, PdfDocumentProvider pdfController,
            ArticlePreviewLayoutManager layoutOptions, PreviewMode mode) {
        super(source, listener, pdfController, layoutOptions, mode);
    }
}
