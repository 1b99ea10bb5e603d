package app.feed.model;

import feed.FeedItem;

/**
 * A section header row of a feed, telling which kind of section it heads. Headers are view type 1
 * in every feed's view holder factory (SectionHeaderViewHolder), which takes the title, label,
 * icon and dividers from the type alone; subclasses add their own title, label or description.
 */
public class HubSource implements FeedItem {

    /**
     * The kinds of feed sections. SectionHeaderViewHolder handles each of them in exhaustive
     * `when` blocks, so a new kind needs a title, label and icon there.
     */
    public enum HubSourceType {
        RSS,
        Follow,
        RecommendedPreset,
        Downloads,
        SavedArticles,
        RecommendedInterests,
        LocalStore,
        UserInterests,
        OnlineStories,
        OnlineBooks;

        /** The downloaded issues section, under the name the home screen uses. */
        public static final HubSourceType DOWNLOADED = Downloads;

        /**
         * The section of the titles the reader follows, under the name the home screen uses for its
         * newspapers.
         */
        public static final HubSourceType NEWSPAPER = Follow;

        /** The saved articles (bookmarks) section, under the name the home screen uses. */
        public static final HubSourceType BOOKMARKS = SavedArticles;

        /** The publications section of search results, titled like the local store tab. */
        public static final HubSourceType SEARCH_PUBLICATIONS = LocalStore;

        /** The interests section of search results, titled like the user's interests. */
        public static final HubSourceType SEARCH_INTERESTS = UserInterests;

        /** The stories section of search results, titled like the online stories. */
        public static final HubSourceType SEARCH_STORIES = OnlineStories;

        /** The books section of search results, titled like the online books. */
        public static final HubSourceType SEARCH_BOOKS = OnlineBooks;
    }

    /** The kind of section this row heads (read as type by the view holders). */
    public final HubSourceType type;

    public HubSource(HubSourceType type) {
        this.type = type;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    /** One header per kind in a feed, so the kind gives a stable id apart from the entries'. */
    @Override
    public long getItemId() {
        return -1000L - type.ordinal();
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
