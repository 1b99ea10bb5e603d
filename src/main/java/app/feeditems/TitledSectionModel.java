package app.feeditems;

import feed.FeedItem;

/**
 * A section heading of an issue's text feed: the section's title and the index of the page it
 * starts on, which the reader scrolls to when the heading is picked. Rows of type 24.
 */
public class TitledSectionModel implements FeedItem {

    /** Index of the page the section starts on. */
    public final int pageIndex;

    /** The page the heading stands for; the same index as pageIndex. */
    public final int pageNumber;

    public final String title;

    public TitledSectionModel(int pageIndex, String title) {
        this.pageIndex = pageIndex;
        this.pageNumber = pageIndex;
        this.title = title;
    }

    @Override
    public int getViewType() {
        return 24;
    }

    /** Headings of one title on one page are the same row. */
    @Override
    public long getItemId() {
        return 31L * pageIndex + (title != null ? title.hashCode() : 0);
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
