package app.feeditems;

import feed.FeedItem;

/** The loading row shown at the end of a feed while its next page loads. Rows of type -2. */
public class ProgressItem implements FeedItem {

    @Override
    public int getViewType() {
        return -2;
    }

    @Override
    public long getItemId() {
        return -2L;
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
