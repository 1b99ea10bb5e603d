package rows;

import app.feeditems.SectionHeaderItem;
import items.AdapterItem;

/**
 * A row showing a section header entry across the whole width of the feed.
 */
public class SectionHeaderAdapterItem extends AdapterItem {
    public SectionHeaderAdapterItem(SectionHeaderItem item) {
        super(item);
        setSpanType(2);
        block = item != null ? item.section : null;
    }
}
