/*
 * A paged article search feed. loadFromNetwork asks for page number page, 20 results sorted by
 * relevance, built from the DispatchHolder params, and hands the response to
 * SearchResponseHandler, which advances page, sets exhausted at the end and calls back into
 * loadItems. loadItems turns each result's RegionId into an article id and fetches those articles.
 * When offline, or when the mapper provider is restricted, a FetchTask built on this feed is used
 * instead.
 */
package app.homefeed;

import app.ads.adapter.DispatchHolder;
import app.catalog.ArticleSearchRequests;
import app.core.NetworkUtils;
import app.di2.ServiceLocator;
import app.events.FetchTask;
import feed.FeedItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.SortOrder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

public class SearchFeed extends BaseHomeFeed {
    public final DispatchHolder params;
    /**
     * Zero-based page index sent with the next search; SearchResponseHandler increments it for
     * each non-empty page.
     */
    public int page;
    /**
     * Set by SearchResponseHandler when a page comes back empty; hasMore returns it, so
     * isCompleted becomes true and doNextRequest stops.
     */
    public boolean exhausted;

    public SearchFeed(Service service, DispatchHolder params2) {
        super(service);
        this.params = params2;
    }

    @Override
    public Single<List<FeedItem>> loadItems(JsonArray items, HashMap<String, String> baseParams) {
        // search results reference publications by region id; they are mapped to article ids
        HashSet<String> pubIds = new HashSet<>();
        Iterator<JsonElement> it = items.iterator();
        while (it.hasNext()) {
            JsonObject jsonObject = it.next().getAsJsonObject();
            if (!(jsonObject.get("RegionId") == null || jsonObject.get("RegionId").isJsonNull())) {
                String pubId = jsonObject.get("RegionId").getAsString();
                // Each result with a RegionId is rewritten as a type 1 item whose Id is that
                // value; results without one are not requested.
                jsonObject.addProperty("Id", pubId);
                jsonObject.addProperty("Type", (Number) 1);
                pubIds.add(pubId);
            }
        }
        // The output is built from the Articles array of the by-id response, in its order, not
        // from the input items.
        return toFeedItems(
                fetchArticlesByIds(pubIds, baseParams)
                        .observeOn(Schedulers.computation())
                        .map(new Function() {
                            @Override
                            public Object apply(Object obj) throws Exception {
                                return ((JsonElement) obj).getAsJsonObject().get("Articles").getAsJsonArray();
                            }
                        }));
    }

    @Override
    public Observable<List<FeedItem>> loadFromNetwork() {
        if (!NetworkUtils.isNetworkConnected() || ServiceLocator.getInstance().getMapperProvider().isRestricted()) {
            return new ObservableFromCallable<>(new FetchTask(this));
        }
        // A failed search is retried up to three more times before the error reaches the
        // subscriber.
        return ArticleSearchRequests
                .buildArticleSearch(this.params, 20, this.page, SortOrder.Relevance)
                .retry(3L)
                .observeOn(Schedulers.computation())
                .flatMapObservable(new SearchResponseHandler(this));
    }

    @Override
    public HashMap<String, String> getExtraParams() {
        return new SearchParams(this);
    }

    @Override
    public boolean hasMore() {
        return this.exhausted;
    }

    @Override
    public void resetState() {
        this.exhausted = false;
        this.page = 0;
    }

    @Override
    public String getFeedName() {
        return "search";
    }

    /**
     * Extra parameters for article requests made by this feed; fetchArticlesByIds adds language to
     * them.
     */
    public static class SearchParams extends HashMap<String, String> {
        public SearchParams(SearchFeed feed) {
            put("socialInfoArticles", "");
            put("comment", "LatestByAll");
        }
    }
}
