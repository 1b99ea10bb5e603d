package app.feeditems;

import feed.FeedItem;

/**
 * An entry of the home feed that ends the section before it: it carries no section, so the feed
 * closes the current section (and offers continue-reading for it). It shows no row of its own
 * (type 9).
 */
public class SectionBreakFeedItem implements FeedItem {

    /** The entry's id in the feed. */
    public final String id;

    public SectionBreakFeedItem(String id) {
        this.id = id;
    }

    @Override
    public int getViewType() {
        return 9;
    }

    @Override
    public long getItemId() {
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
