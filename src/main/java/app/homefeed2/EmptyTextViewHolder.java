/*
 * Binds an EmptyTextItem card. The constructor looks up R.id.text once, and each bind copies the
 * item's text into that view, replacing whatever the previously bound item left there. resetFilter
 * has nothing to release.
 */
package app.homefeed2;

import android.view.View;
import android.widget.TextView;

import com.thanthi.dtnext.dtnextapplication.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import app.feed.callbacks.ReadingFlowListener;
import feed.EmptyTextItem;
import feed.FeedItem;
import ep.odyssey.PdfDocumentProvider;
import articlepreview.ArticlePreviewLayoutManager;

/**
 * Shows the text of an EmptyTextItem, which is empty unless the item sets one.
 */
public class EmptyTextViewHolder extends ParallaxCardViewHolder {
    public static final int VIEW_TYPE = 0;
    public TextView text;

    public EmptyTextViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.text);
    }

    @Override
    public void resetFilter() {
    }

    @Override
    public void bind(Service service, FeedItem item, ReadingFlowListener listener, PdfDocumentProvider pdf, ArticlePreviewLayoutManager layoutManager, PreviewMode mode) {
        // The cast throws ClassCastException for any other FeedItem type, so only EmptyTextItem
        // entries may be routed to this holder.
        EmptyTextItem textItem = (EmptyTextItem) item;
        text.setText(textItem.text);
    }
}
