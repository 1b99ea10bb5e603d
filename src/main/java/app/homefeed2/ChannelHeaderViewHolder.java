/*
 * Looks up the title view once when the holder is built and, on each bind, writes the feed item's
 * subtitle into it; a layout without that view leaves the field null.
 */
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

/** The header of a channel's feed (type 3): the entry's subtitle as its title. */
public class ChannelHeaderViewHolder extends ParallaxCardViewHolder<FeedItem> {

    public final TextView title;

    public ChannelHeaderViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
    }

    @Override
    public void bind(Service service, FeedItem model, ReadingFlowListener listener, PdfDocumentProvider pdfDocumentProvider,
            ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode previewMode) {
        // Skips the bind when the layout has no R.id.title view; the other bind arguments go
        // unused.
        if (title != null) {
            title.setText(model.getSubtitle());
        }
    }
}
