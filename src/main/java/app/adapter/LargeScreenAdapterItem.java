package app.adapter;

import feed.FeedItem;
import items.AdapterItem;

/**
 * A feed row on a large screen, where an article takes one column of the two-column grid.
 */
public class LargeScreenAdapterItem extends AdapterItem {
    public LargeScreenAdapterItem(FeedItem model) {
        super(model);
        span = 1;
    }
}
