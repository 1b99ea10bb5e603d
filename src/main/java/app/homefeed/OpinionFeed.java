/*
 * Feed of one opinion's articles, with two request shapes chosen by nextIndex. At 0 it fetches the
 * opinion by web name, and OpinionMapper and OpinionEmitter emit the opinion header and first
 * articles while storing opinionId and nextIndex. After that it pages through
 * Opinions/{id}/articles from nextIndex, and ArticleIdsMapper advances the index. A nextIndex of
 * -1 marks the end, and resetState returns it to 0. loadItems resolves article ids into feed
 * items.
 */
package app.homefeed;

import app.tasks2.ServiceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import feed.FeedItem;
import opinion.Opinion;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public class OpinionFeed extends BaseHomeFeed {
    public OpinionFeed(Opinion opinion, Service service) {
        super(service);
        this.opinion = opinion;
    }

    public Opinion opinion;
    public long opinionId;
    /**
     * 0 before the first page, -1 after an empty page, otherwise the startIndex for the next
     * request.
     */
    public long nextIndex;

    @Override
    public Single<List<FeedItem>> loadItems(JsonArray items, HashMap<String, String> extra) {

        // Ids go into a set, so duplicates in the array are requested once and the array's order
        // is not kept.
        HashSet<String> ids = new HashSet<>();
        for (JsonElement e : items) {
            ids.add(e.getAsString());
        }

        Single reader = fetchArticlesByIds(ids, extra);
        reader = reader.observeOn(Schedulers.computation());

        return toFeedItems(reader.map(new Function() {
            @Override
            public Object apply(Object jsonElement) throws Exception {
                JsonObject root = ((JsonElement) jsonElement).getAsJsonObject();
                // The fetch response must hold an "Articles" array; toFeedItems turns that array
                // into feed items.
                return root.get("Articles").getAsJsonArray();
            }
        }));
    }

    @Override
    public Observable<List<FeedItem>> loadFromNetwork() {
        // Any value other than 0, including -1, takes the paging branch.
        if(nextIndex == 0L) {
            String webName = opinion.webName;
            ServiceRequest request = new ServiceRequest(ServiceHelper.getService(), "Opinions");
            request.uriBuilder.appendQueryParameter("webname", webName != null ? webName : "");

            return request
                    .execute()
                    .retry(3L)
                    .observeOn(Schedulers.computation())
                    .flatMapObservable(new OpinionMapper(this));
        }
        else {
            // The opinion id is URL-encoded into the request path.
            ServiceRequest request = new ServiceRequest(ServiceHelper.getService(), "Opinions/" + URLEncoder.encode(String.valueOf(opinionId)) + "/articles");
            request.uriBuilder.appendQueryParameter("useContentProxy", "true");
            String startIndex = String.valueOf(nextIndex);
            request.uriBuilder.appendQueryParameter("startIndex", startIndex != null ? startIndex : "");
            request.uriBuilder.appendQueryParameter("pageSize", "20");
            return request
                    .execute()
                    .retry(3L)
                    .observeOn(Schedulers.computation())
                    .flatMap(new ArticleIdsMapper(this))
                    .toObservable();
        }
    }

    public static class OpinionParams extends HashMap<String, String> {
        public OpinionParams(OpinionFeed feed) {
            // Every article load for this feed carries the opinion's web name under the key
            // "opinion".
            put("opinion", feed.opinion.webName);
        }
    }

    @Override
    public HashMap<String, String> getExtraParams() {
        OpinionParams params = new OpinionParams(this);
        return params;
    }

    @Override
    public boolean hasMore() {
        return nextIndex == -1L;
    }

    @Override
    public void resetState() {

        nextIndex = 0L;
    }

    @Override
    public String getFeedName() {
        return "opinion";
    }
}
