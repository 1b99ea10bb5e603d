package app.homefeed2;

import android.view.View;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.evsanor.pressreader.android.view.ButtonEx;
import com.thanthi.dtnext.dtnextapplication.R;

import app.feed.callbacks.ReadingFlowListener;
import articlepreview.ArticlePreviewLayoutManager;
import ep.odyssey.PdfDocumentProvider;
import feed.FeedItem;
import feeditems.OpinionItem;
import opinion.Opinion;

/**
 * The header of an opinion's feed (type 4): the opinion's text, who holds it, and the button that
 * supports it or stops supporting it (VoteClickListener).
 */
public class OpinionViewHolder extends ParallaxCardViewHolder<FeedItem> {

    public final TextView title;
    public final TextView description;
    public final ButtonEx voteButton;
    public OpinionItem opinionItem;

    public OpinionViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        description = itemView.findViewById(R.id.description);
        voteButton = itemView.findViewById(R.id.agree);
        voteButton.setOnClickListener(new VoteClickListener(this));
    }

    /** The item must be an OpinionItem, or the cast throws. */
    @Override
    public void bind(Service service, FeedItem model, ReadingFlowListener listener, PdfDocumentProvider pdfDocumentProvider,
            ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode previewMode) {
        opinionItem = (OpinionItem) model;
        refresh();
    }

    /** Shows the opinion as it is now, after a bind or a change of its support. */
    public void refresh() {
        Opinion opinion = opinionItem.opinion;
        if (title != null) {
            title.setText(opinion.text);
        }
        if (description != null) {
            description.setText(opinion.webName);
        }
        voteButton.setState(opinion.followedByCurrentUser ? R.string.supporting : R.string.support_now, 0,
                opinion.followedByCurrentUser);
    }
}
