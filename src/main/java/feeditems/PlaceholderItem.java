package feeditems;

import feed.FeedItem;

/**
 * Stands in a feed for an entry whose content could not be built, so positions are kept. Rows of
 * type Integer.MAX_VALUE, the placeholder block.
 */
public class PlaceholderItem implements FeedItem {

    @Override
    public int getViewType() {
        return Integer.MAX_VALUE;
    }

    /** Each placeholder is its own row. */
    @Override
    public long getItemId() {
        return System.identityHashCode(this);
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
