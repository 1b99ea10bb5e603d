package app.feeditems;

import feed.FeedItem;

/** The row that ends a search whose results are all shown. Rows of type 6 (end of stream). */
public class EndOfResultsFeedItem implements FeedItem {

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
