/*
 * Parses one latest-news response into feed items for LatestNewsFeed. It saves meta.lastToken as
 * the feed's next token. A null or empty "items" array ends the feed with a single EmptyFeedItem,
 * and otherwise the listed articles are loaded. A missing or non-array "items" fails with an
 * IOException.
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
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableError;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;

public final class LatestPageMapper<T, R> implements Function {

    public final LatestNewsFeed feed;

    public LatestPageMapper(LatestNewsFeed feed) {
        this.feed = feed;
    }


    @Override
    public Object apply(Object o) {
        JsonElement jsonElement = (JsonElement) o;
        JsonObject json = jsonElement.getAsJsonObject();
        if (json.has("items")) {
            // Whenever "items" is present, "meta" must be a JSON object too, or this line throws.
            JsonObject meta = json.get("meta").getAsJsonObject();
            if (meta.has("lastToken")) {
                JsonElement next = meta.get("lastToken");
                // A JSON null token leaves lastToken unchanged.
                if(!next.isJsonNull()) {
                    feed.lastToken = meta.get("lastToken").getAsString();
                }
            }
            JsonElement jsonArray = json.get("items");
            if(jsonArray.isJsonNull()) {
                feed.endReached = true;
                List<FeedItem> data = new ArrayList<>();
                data.add(new EmptyFeedItem());
                return new ObservableJust<>(data);
            } else if(jsonArray.isJsonArray()) {
                JsonArray array = jsonArray.getAsJsonArray();
                if(array.size() == 0) {
                    feed.endReached = true;
                    List<FeedItem> data = new ArrayList<>();
                    data.add(new EmptyFeedItem());
                    return new ObservableJust<>(data);
                }

                // The feed's extra params travel with the item array into loadItems, and the
                // resulting Single is turned into an Observable.
                return feed.loadItems(array, feed.getExtraParams()).toObservable();
            }
        }
        return new ObservableError<>(Functions.justSupplier(new IOException("Something went wrong")));
    }
}
