/*
 * Turns one search response into the items of a page and updates the feed's paging state as it
 * goes. A response without Items fails the stream with an IOException. An empty or non-array Items
 * marks the feed exhausted and yields one marker item. Otherwise page is advanced and the items
 * are loaded through the feed's loadItems.
 */
package app.homefeed;

import app.feeditems.EndOfResultsFeedItem;
import feed.FeedItem;
import app.feeditems.NoResultsFeedItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableError;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;

public class SearchResponseHandler implements Function {
    public final SearchFeed feed;

    public SearchResponseHandler(SearchFeed feed) {
        this.feed = feed;
    }

    @Override
    public Object apply(Object o) throws Exception {
        JsonObject response = ((JsonElement) o).getAsJsonObject();
        Observable result;
        if (!response.has("Items")) {
            Exception ex = new IOException("Something went wrong");
            result = new ObservableError<>(Functions.justSupplier(ex));
        } else {
            JsonElement responseItemsArrayEl = response.get("Items");
            if (!responseItemsArrayEl.isJsonArray() || responseItemsArrayEl.getAsJsonArray().size() <= 0) {
                feed.exhausted = true;
                List<FeedItem> endItems = new ArrayList<>();
                // Page 0 means the search found nothing at all; an empty later page follows pages
                // that already showed results.
                if (feed.page == 0) {
                    endItems.add(new NoResultsFeedItem());
                } else {
                    endItems.add(new EndOfResultsFeedItem());
                }
                result = new ObservableJust<>(endItems);
            } else {
                // Incremented before loading, so the next loadFromNetwork asks for the following
                // page even if this load fails.
                feed.page++;
                JsonArray responseItemsArray = responseItemsArrayEl.getAsJsonArray();
                result = feed
                        .loadItems(responseItemsArray, new SearchFeed.SearchParams(feed))
                        .toObservable();
            }
        }
        return result;
    }
}
