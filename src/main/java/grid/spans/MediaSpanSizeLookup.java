package grid.spans;

import androidx.recyclerview.widget.GridLayoutManager;

import items.AdapterItem;
import app.collections.items.HeaderItem;
import app.collections.items.SectionItem;
import app.collections.items.SeparatorItem;
import app.collections.ui.FeedAdapter;

public final class MediaSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final FeedAdapter dataset;
    public final int spanCount;

    public MediaSpanSizeLookup(FeedAdapter dataset, int spanCount) {
        this.dataset = dataset;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        AdapterItem item = dataset.items.get(position);
        // Headers, sections and separators take spanCount, and every other item takes one span.
        // Example: with spanCount 3, a media item spans 1.
        return item instanceof HeaderItem || item instanceof SectionItem || item instanceof SeparatorItem ? spanCount : 1;
    }
}
