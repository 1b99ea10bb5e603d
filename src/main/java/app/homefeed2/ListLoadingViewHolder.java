package app.homefeed2;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import app.feed.callbacks.ReadingFlowListener;
import articlepreview.ArticlePreviewLayoutManager;
import ep.odyssey.PdfDocumentProvider;
import feed.FeedItem;

/** The loading row at the end of a feed while its next page loads (types -2, -3 and -4). */
public class ListLoadingViewHolder extends ParallaxCardViewHolder<FeedItem> {

    /** The spinner; the manual, full and plain loading layouts all have one. */
    public final View progress;

    public ListLoadingViewHolder(View itemView) {
        super(itemView);
        progress = itemView.findViewById(R.id.progress);
    }

    /** A reused row shows its spinner again, whatever the row hid before. */
    @Override
    public void bind(Service service, FeedItem model, ReadingFlowListener listener, PdfDocumentProvider pdfDocumentProvider,
            ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode previewMode) {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }
}
