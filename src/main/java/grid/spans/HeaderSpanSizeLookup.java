/*
 * Lets each adapter item set its own grid width: the span for a position is whatever that item in
 * the adapter's list reports.
 */
package grid.spans;

import androidx.recyclerview.widget.GridLayoutManager;

import items.AdapterItem;
import app.collections.ui.FeedAdapter;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final FeedAdapter dataset;

    public HeaderSpanSizeLookup(FeedAdapter dataset) {
        this.dataset = dataset;
    }

    @Override
    public int getSpanSize(int position) {
        AdapterItem item = dataset.items.get(position);
        return item.getSpanSize();
    }
}
