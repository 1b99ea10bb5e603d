package items;

import feed.FeedItem;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

/**
 * One row of a feed adapter: the feed entry it shows and how wide it is in the feed's two-column
 * grid (span 2 is a full row, span 1 half of one). The row's view type is its entry's, and its id
 * the entry's item id.
 */
public class AdapterItem {

    /** The entry the row shows. */
    public final FeedItem model;

    /** Stable id of the row: its entry's item id. */
    public final long id;

    /** Columns of the two-column grid the row takes: 2 for a full row, 1 for half of one. */
    public int span = 2;

    /**
     * The home-feed block (section) this row heads, so a block can be scrolled to by its id; null
     * for rows that head none.
     */
    public HomeFeedSection block;

    public AdapterItem(FeedItem model) {
        this.model = model;
        this.id = model != null ? model.getItemId() : 0L;
    }

    /** The entry the row shows (read as item by the Kotlin adapters). */
    public FeedItem getItem() {
        return model;
    }

    /** The entry the row shows (read as feedItem by the feed adapter). */
    public FeedItem getFeedItem() {
        return model;
    }

    /** Stable id of the row (read as itemId by the feed adapter). */
    public long itemId() {
        return id;
    }

    /** The view type of the row's holder. */
    public int viewType() {
        return model.getViewType();
    }

    /** The entry's type, which the adapters compare with other entries' types. */
    public int kind() {
        return model.kind();
    }

    /** How many feed entries the row shows; a plain row shows one. */
    public int getCount() {
        return 1;
    }

    public int spanType() {
        return span;
    }

    public void setSpanType(int span) {
        this.span = span;
    }

    public int getSpanSize() {
        return span;
    }

    public void setSpanSize(int span) {
        this.span = span;
    }

    public void setSpan(int span) {
        this.span = span;
    }
}
