package app.feeditems;

import com.google.gson.JsonObject;

import feed.FeedItem;

/**
 * An entry of the home feed whose content is loaded from the network when it is shown (an ad
 * placement), so the feed drops it while offline. Its row is the ad block (type 9).
 */
public class NetworkFeedItem implements FeedItem {

    /** The entry's id in the feed. */
    public final String id;
    /** What the service sent for the entry (its "data"); null when it sent none. */
    public final JsonObject data;

    public NetworkFeedItem(String id, JsonObject data) {
        this.id = id;
        this.data = data;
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
