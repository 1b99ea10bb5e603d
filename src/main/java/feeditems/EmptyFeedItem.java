package feeditems;

import feed.FeedItem;

/** The row that ends a feed with nothing more to load. Rows of type 6 (end of stream). */
public class EmptyFeedItem implements FeedItem {

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public long getItemId() {
        return -6L;
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
