package app.feeditems;

import feed.FeedItem;

/** The row shown when a search finds nothing. Rows of type 5. */
public class NoResultsFeedItem implements FeedItem {

    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public long getItemId() {
        return -5L;
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
