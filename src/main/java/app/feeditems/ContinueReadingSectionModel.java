package app.feeditems;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import feed.FeedItem;

/**
 * The "more from this section" row that closes a home feed section (types 0, 4, 6 and 7); picking
 * it opens the whole section. Rows of type 11.
 */
public class ContinueReadingSectionModel implements FeedItem {

    public final HomeFeedSection homeFeedSection;

    /** The same section; the row layout reads it under this name. */
    public final HomeFeedSection section;

    public ContinueReadingSectionModel(HomeFeedSection homeFeedSection) {
        this.homeFeedSection = homeFeedSection;
        this.section = homeFeedSection;
    }

    @Override
    public int getViewType() {
        return 11;
    }

    /** Derived from the section, so the row of one section keeps its id across reloads. */
    @Override
    public long getItemId() {
        String id = homeFeedSection != null ? homeFeedSection.id : null;
        return id != null ? ("continue:" + id).hashCode() : System.identityHashCode(this);
    }

    @Override
    public String getSubtitle() {
        return homeFeedSection != null ? homeFeedSection.subtitle : null;
    }
}
