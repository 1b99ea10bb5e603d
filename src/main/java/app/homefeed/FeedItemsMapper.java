/*
 * Turns one profile feed reply into a page of items for the ProfileFeed reached through the
 * fetcher.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import feeditems.PlaceholderItem;

import java.io.IOException;
import java.util.ArrayList;
import io.reactivex.rxjava3.internal.operators.single.SingleError;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Function;

public class FeedItemsMapper implements Function {

    public final FeedFetcher fetcher;

    public FeedItemsMapper(FeedFetcher feedFetcher) {

        this.fetcher = feedFetcher;
    }

    @Override public Object apply(Object o) throws Exception {
        JsonElement element = (JsonElement) o;
        JsonObject json = element.getAsJsonObject();

        // A reply without a FeedItems array becomes an IOException error instead of a page.
        if (!json.has("FeedItems") || !json.get("FeedItems").isJsonArray()) {
            IOException error = new IOException("Something went wrong");
            return new SingleError<>(Functions.justSupplier(error));
        }
        else {
            JsonArray jsonItems = json.get("FeedItems").getAsJsonArray();
            // An empty array ends paging: complete is set and a one-item list holding a
            // placeholder is returned.
            if (jsonItems.size() == 0) {
                fetcher.feed.complete = true;

                ArrayList retval = new ArrayList();
                retval.add(new PlaceholderItem());
                return new SingleJust<>(retval);
            }

            // The Token is saved before the items load, so the next request continues after this
            // page. The items go through loadItems with the profile id as extra parameters.
            fetcher.feed.lastToken = json.get("Token").getAsString();
            return fetcher.feed.loadItems(jsonItems, new ProfileParams(fetcher.feed));
        }

    }
}
