/*
 * Shows a TextItem's text in the R.id.text view, which the constructor finds once. resetFilter
 * clears nothing, because the next bind overwrites the text.
 */
package app.homefeed2;

import android.view.View;
import android.widget.TextView;

import com.thanthi.dtnext.dtnextapplication.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import app.feed.callbacks.ReadingFlowListener;
import feed.FeedItem;
import feed.TextItem;
import ep.odyssey.PdfDocumentProvider;
import articlepreview.ArticlePreviewLayoutManager;

public class TextItemViewHolder extends ParallaxCardViewHolder {
    public static final int VIEW_TYPE = 0;

    public TextItemViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.text);
    }

    public TextView text;

    @Override
    public void resetFilter() {

    }

    @Override
    public void bind(Service service, FeedItem item, ReadingFlowListener listener, PdfDocumentProvider pdf, ArticlePreviewLayoutManager layoutManager, PreviewMode mode) {
        // The cast throws ClassCastException if a different FeedItem type reaches this holder.
        TextItem textItem = (TextItem) item;
        text.setText(textItem.text);
    }
}
