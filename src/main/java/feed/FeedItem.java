package feed;

/**
 * One entry of a feed, as built from the service's JSON by the feed parsers or by the feed
 * providers. Adapters turn each entry into a row; the view type picks the row's holder, so type 2
 * is an article (ArticleItem), 6 a section header, 9 an entry that shows no row, and the block and
 * row types (18, 23, 25, 1002 to 1004) their own holders.
 */
public interface FeedItem {

    /** The view type of the row that shows this entry. */
    int getViewType();

    /** Stable id of the entry in its adapter. */
    long getItemId();

    /** Text shown under the entry's title, or null when it has none. */
    String getSubtitle();

    /** Same as getViewType; the adapters written in Kotlin read the type under this name. */
    default int kind() {
        return getViewType();
    }

    /** Same as getViewType, under the name the feed filters read it by. */
    default int getType() {
        return getViewType();
    }
}
