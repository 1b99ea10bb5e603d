package app.feed.items;

import com.evsanor.pressreader.android.core.catalog.Publication;

import java.util.ArrayList;
import java.util.List;

import feed.FeedItem;

/**
 * A newspaper card of a feed: one publication shown by its cover, with a row of related
 * publications (newspapers) under it.
 */
public class NewspaperItem implements FeedItem {

    public final Publication newspaper;
    public final List<Publication> newspapers;
    /** View type of the card's row. */
    public int viewType;

    public NewspaperItem(Publication newspaper, List<Publication> newspapers, int viewType) {
        this.newspaper = newspaper;
        this.newspapers = newspapers != null ? newspapers : new ArrayList<Publication>();
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public long getItemId() {
        String id = newspaper.publicationId != null ? newspaper.publicationId : newspaper.cid;
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
