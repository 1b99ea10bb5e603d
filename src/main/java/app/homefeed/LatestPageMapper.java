package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import feeditems.EmptyFeedItem;
import feeditems.FeedItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps one latest-news response to feed items and updates the feed's token and end flag as it
 * goes.
 */
public final class LatestPageMapper<T, R> implements yl.h_2 {

    public final LatestNewsFeed feed;

    public LatestPageMapper(LatestNewsFeed feed) {
        this.feed = feed;
    }


    @Override
    public Object apply(Object o) {
        JsonElement jsonElement = (JsonElement) o;
        JsonObject json = jsonElement.getAsJsonObject();
        if (json.has("items")) {
            // When "items" is present, "meta" must be too, or this line throws.
            JsonObject meta = json.get("meta").getAsJsonObject();
            if (meta.has("lastToken")) {
                JsonElement next = meta.get("lastToken");
                // A JSON-null lastToken keeps the previous token, so the next request sends it
                // again.
                if(!next.isJsonNull()) {
                    feed.lastToken = meta.get("lastToken").getAsString();
                }
            }
            JsonElement jsonArray = json.get("items");
            // Null and empty item lists both end paging and yield a single EmptyFeedItem.
            if(jsonArray.isJsonNull()) {
                feed.endReached = true;
                List<FeedItem> data = new ArrayList<>();
                data.add(new EmptyFeedItem());
                return new hm.v_2<>(data);
            } else if(jsonArray.isJsonArray()) {
                JsonArray array = jsonArray.getAsJsonArray();
                if(array.size() == 0) {
                    feed.endReached = true;
                    List<FeedItem> data = new ArrayList<>();
                    data.add(new EmptyFeedItem());
                    return new hm.v_2<>(data);
                }

                return feed.loadItems(array, feed.getExtraParams()).A();
            }
        }
        // Reached when "items" is missing or is not an array.
        return new hm.k_2<>(new am.a_2.k_2<>(new IOException("Something went wrong")));
    }
}
