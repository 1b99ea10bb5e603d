package app.homefeed2;

import android.view.View;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import app.feed.callbacks.ReadingFlowListener;
import articlepreview.ArticlePreviewLayoutManager;
import ep.odyssey.PdfDocumentProvider;
import feed.FeedItem;
import feeditems.OpinionItem;
import opinion.Opinion;

/** The header of an opinion's feed (type 4): the opinion's text and who holds it. */
public class OpinionHeaderViewHolder extends ParallaxCardViewHolder<FeedItem> {

    public final TextView title;
    public final TextView description;

    public OpinionHeaderViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        description = itemView.findViewById(R.id.description);
    }

    /** The item must be an OpinionItem, or the cast throws. */
    @Override
    public void bind(Service service, FeedItem model, ReadingFlowListener listener, PdfDocumentProvider pdfDocumentProvider,
            ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode previewMode) {
        Opinion opinion = ((OpinionItem) model).opinion;
        if (title != null) {
            title.setText(opinion.text);
        }
        if (description != null) {
            description.setText(opinion.webName);
        }
    }
}
