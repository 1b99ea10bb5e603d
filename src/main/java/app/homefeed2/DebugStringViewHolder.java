/*
 * Finds the text view once at construction and, on each bind, fills it with the item's string
 * form, so the row shows whatever the item's toString gives.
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

/** A debugging block (type Integer.MAX_VALUE - 1): shows the entry as text. */
public class DebugStringViewHolder extends ParallaxCardViewHolder<FeedItem> {

    public final TextView text;

    public DebugStringViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.text);
    }

    @Override
    public void bind(Service service, FeedItem model, ReadingFlowListener listener, PdfDocumentProvider pdfDocumentProvider,
            ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode previewMode) {
        // Skipped when the layout lacks R.id.text.
        if (text != null) {
            // String.valueOf writes "null" for a null item rather than throwing.
            text.setText(String.valueOf(model));
        }
    }
}
