package feeds;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.List;

import app.homefeed.BaseHomeFeed;
import bookmarks.CollectionKey;
import feed.FeedItem;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The articles of one collection, a page of 20 at a time ("collections/{id}/articles").
 */
public class CollectionFeed extends BaseHomeFeed {
    public static final int PAGE_SIZE = 20;

    public final CollectionKey key;
    /** Start index of the next page; -1 once a page came back short. */
    public int nextIndex;

    public CollectionFeed(Service service, CollectionKey key) {
        super(service);
        this.key = key;
    }

    public String getTitle() {
        return key.title;
    }

    @Override
    public Observable<List<FeedItem>> loadFromNetwork() {
        ServiceRequest request = new ServiceRequest(service, "collections/" + key.id + "/articles");
        request.addParameter("startIndex", String.valueOf(nextIndex));
        request.addParameter("pageSize", String.valueOf(PAGE_SIZE));
        return toFeedItems(request.get()
                .observeOn(Schedulers.computation())
                .map(this::readPage))
                .toObservable();
    }

    /** The page's articles ("Articles", or the reply itself when it is an array); a short page ends the feed. */
    public JsonArray readPage(JsonElement reply) {
        JsonArray articles = reply.isJsonArray() ? reply.getAsJsonArray()
                : reply.getAsJsonObject().has("Articles") ? reply.getAsJsonObject().getAsJsonArray("Articles") : new JsonArray();
        nextIndex = articles.size() < PAGE_SIZE ? -1 : nextIndex + articles.size();
        return articles;
    }

    @Override
    public String getFeedName() {
        return "collection";
    }

    /** Complete once a page came back short (hasMore answers isCompleted, as the adapter reads it). */
    @Override
    public boolean hasMore() {
        return nextIndex < 0;
    }

    @Override
    public void resetState() {
        nextIndex = 0;
    }
}
