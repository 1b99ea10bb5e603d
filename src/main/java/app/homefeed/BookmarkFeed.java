/*
 * Pages through the items of one bookmark collection on a social profile. loadFromNetwork builds
 * the collection items request from the profile id, the collection and the stored start token. It
 * hands each JSON reply to FeedResponseMapper, which writes the next token and the complete flag
 * back into this feed. resetState clears the token so that the next load starts again from the
 * beginning.
 */
package app.homefeed;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import feed.FeedItem;
import app.tasks2.ServiceHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;

public class BookmarkFeed
    extends BaseHomeFeed {
    public final String socialProfileId;
    public final Collection collection;
    public final boolean useContentProxy;
    public final boolean enabled;
    public final boolean firstPage;
    /**
     * Start token of the next page: empty before the first reply and after resetState, then
     * replaced by the reply's Meta.LastToken.
     */
    public String token;

    /**
     * Set by FeedResponseMapper once a reply holds no items; resetState leaves it unchanged.
     */
    public boolean complete;

    public BookmarkFeed(Service service,
        String profileId, Collection collection, boolean useContentProxy, boolean firstPage) {
        super(service);
        this.socialProfileId = profileId;
        this.collection = collection;
        this.useContentProxy = useContentProxy;
        this.firstPage = firstPage;
        this.token = "";
        enabled = true;
    }

    // Bits 8 and 0x10 of defaultsMask select the default (false) for the two flags
    public BookmarkFeed(Service service,
        String profileId, Collection collection, boolean useContentProxy, boolean firstPage, int defaultsMask) {
        super(service);
        // Example: defaultsMask 0x18 makes both flags false, while a mask of 8 forces only
        // useContentProxy to false and keeps the firstPage argument.
        boolean useProxy = (defaultsMask & 8) != 0 ? false : useContentProxy;
        boolean first = (defaultsMask & 0x10) != 0 ? false : firstPage;
        this.socialProfileId = profileId;
        this.collection = collection;
        this.useContentProxy = useProxy;
        this.firstPage = first;
        this.token = "";
        enabled = true;
    }

    @Override
    public boolean hasMore() {
        return complete;
    }

    @Override
    public Observable<List<FeedItem>> loadFromNetwork() {
        String profileId = this.socialProfileId;
        // A built-in collection without a service id (every bookmark) is named by its key.
        String collectionId = (this.collection != null) ? (this.collection.id != null ? this.collection.id : this.collection.key) : null;
        boolean useContentProxy = this.useContentProxy;
        String token = this.token;

        // A null profile id becomes the text "null" through String.valueOf. With profile "p1" and
        // collection id "abc", the path is users/p1/collections/abc/items.
        ServiceRequest request = new ServiceRequest(
            ServiceHelper.getService(),
            "users/"
                + URLEncoder.encode(String.valueOf(profileId))
                + "/collections/"
                + URLEncoder.encode(collectionId)
                + "/items"
        );
        // The query parameter is always sent as true; the feed's own flag goes only into
        // request.useContentProxy.
        request.uriBuilder.appendQueryParameter("useContentProxy", "true");
        request.uriBuilder.appendQueryParameter("startToken", (token != null) ? token : "");
        // Each page asks for at most 18 items.
        request.uriBuilder.appendQueryParameter("limit", String.valueOf(18));
        request.useContentProxy = useContentProxy;

        // A failed request is resubscribed up to three times, then the reply is mapped on the
        // computation scheduler.
        return request
            .execute()
            .retry(3L)
            .observeOn(Schedulers.computation())
            .flatMapObservable(new FeedResponseMapper<>(this));
    }

    @Override
    public HashMap<String, String> getExtraParams() {
        // Single-entry map holding the profile id this feed was built with.
        return kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair[] {new kotlin.Pair<>("socialProfileId", socialProfileId)});
    }

    @Override
    public String getFeedName() {
        return "bookmarks";
    }

    @Override
    public void resetState() {
        this.token = "";
    }

    public boolean isEnabled() {
        return enabled;
    }
}
