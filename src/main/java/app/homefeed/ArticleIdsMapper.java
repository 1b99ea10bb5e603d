/*
 * Turns one page of an opinion's article-id list into feed items for OpinionFeed's paging path. An
 * empty id array yields a single EmptyFeedItem and ends the feed. A non-empty one advances the
 * feed's paging cursor and loads those articles by id.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import feeditems.EmptyFeedItem;
import feed.FeedItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.internal.operators.single.SingleError;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Function;

public class ArticleIdsMapper implements Function {

    public ArticleIdsMapper(OpinionFeed feed) {
        this.feed = feed;
    }

    @Override
    public Object apply(Object itemJson) throws Exception {
        JsonObject root = ((JsonElement) itemJson).getAsJsonObject();

        if(root.has("ArticleIds")) {
            JsonElement idsElement = root.get("ArticleIds");
            if (idsElement.isJsonArray()) {
                JsonArray ids = idsElement.getAsJsonArray();
                // An empty page sets nextIndex to -1, the value OpinionFeed.hasMore checks.
                if (ids.size() == 0) {
                    List<FeedItem> data  = new ArrayList<>();
                    data.add(new EmptyFeedItem());
                    feed.nextIndex = -1L;
                    return new SingleJust<>(data);
                }
                // The index advances by the page size, e.g. nextIndex 20 with 20 ids becomes 40,
                // the startIndex of the next request.
                feed.nextIndex += ids.size();

                return feed.loadItems(ids, new OpinionFeed.OpinionParams(feed));
            }
        }

        // A missing or non-array "ArticleIds" fails the Single with an IOException.
        return new SingleError<>(Functions.justSupplier(new IOException("Something went wrong")));
    }

    public final OpinionFeed feed;
}
