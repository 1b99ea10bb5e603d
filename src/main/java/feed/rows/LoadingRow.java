/*
 * Feed row of view type 1004 with no subtitle; its item id is the instance's hash code.
 */
package feed.rows;

import feed.FeedItem;

public final class LoadingRow implements FeedItem {

    @Override
    public int getViewType() {
        return 1004;
    }

    @Override
    public long getItemId() {
        return hashCode();
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
