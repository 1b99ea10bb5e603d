/*
 * Turns one bookmark collection reply into items for BookmarkFeed. It validates the reply, stores
 * the next start token, and ends paging on an empty page; otherwise it loads the items and filters
 * them with BlockedItemFilter. Its feed field is also what that filter reads.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import feeditems.PlaceholderItem;

import java.io.IOException;
import java.util.ArrayList;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableError;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;

public final class FeedResponseMapper<T, R> implements Function {
    public final BookmarkFeed feed;

    @Override
    public Object apply(Object o) {
        IOException error;
        JsonElement jsonElement = (JsonElement) o;

        JsonObject json = jsonElement.getAsJsonObject();
        // A reply without an Items member fails with an IOException.
        if (!json.has("Items")) {
            error = new IOException("Something went wrong");
            return new ObservableError<>(Functions.justSupplier(error));
        }

        // Load Meta then pagination token from json response
        JsonElement meta = json.get("Meta");
        JsonObject metaObject = meta.getAsJsonObject();
        // A LastToken that is absent or JSON null keeps the previous token. The token is stored
        // before Items is checked for being an array, so it changes even when that check then
        // fails.
        if (metaObject.has("LastToken")) {
            JsonElement last = metaObject.get("LastToken");
            if (!last.isJsonNull()) {
                feed.token = metaObject.get("LastToken").getAsString();
            }
        }

        // Extract items body
        JsonElement items = json.get("Items");
        if (!items.isJsonArray()) {
            error = new IOException("Something went wrong");
            return new ObservableError<>(Functions.justSupplier(error));
        }

        JsonArray jsonItems = items.getAsJsonArray();
        // On an empty page, complete is set and a placeholder is added when the feed is enabled,
        // which both BookmarkFeed constructors set.
        if (jsonItems.size() == 0) {
            feed.complete = true;
            ArrayList itemList = new ArrayList();
            if (feed.isEnabled()) {
                itemList.add(new PlaceholderItem());
            }

            return new ObservableJust<>(itemList);
        } else {
            // Update feed, filter on FeedItem type
            return feed.loadItems(jsonItems, feed.getExtraParams())
                .map(new BlockedItemFilter<>(this))
                .toObservable();
        }
    }

    public FeedResponseMapper(BookmarkFeed feed) {
        this.feed = feed;
    }
}
