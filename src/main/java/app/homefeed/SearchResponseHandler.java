package app.homefeed;

import app.feeditems.EndOfResultsFeedItem;
import app.feeditems.FeedItem;
import app.feeditems.NoResultsFeedItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchResponseHandler implements yl.h_2 {
    public final SearchFeed feed;

    public SearchResponseHandler(SearchFeed feed) {
        this.feed = feed;
    }

    @Override
    public Object apply(Object o) throws Exception {
        JsonObject response = ((JsonElement) o).getAsJsonObject();
        vl.p_2 result;
        // A response without Items becomes an error carrying an IOException instead of an empty
        // result.
        if (!response.has("Items")) {
            Exception ex = new IOException("Something went wrong");
            result = new hm.k_2<>(new am.a_2.k_2<>(ex));
        } else {
            JsonElement responseItemsArrayEl = response.get("Items");
            // A non-array or empty Items marks the feed exhausted. On page 0 this means there were
            // no results at all; on later pages it means the end of the results.
            if (!responseItemsArrayEl.isJsonArray() || responseItemsArrayEl.getAsJsonArray().size() <= 0) {
                feed.exhausted = true;
                List<FeedItem> endItems = new ArrayList<>();
                if (feed.page == 0) {
                    endItems.add(new NoResultsFeedItem());
                } else {
                    endItems.add(new EndOfResultsFeedItem());
                }
                result = new hm.v_2<>(endItems);
            } else {
                // The page is advanced before loading, so the next request asks for the following
                // page.
                feed.page++;
                JsonArray responseItemsArray = responseItemsArrayEl.getAsJsonArray();
                result = feed
                        .loadItems(responseItemsArray, new SearchFeed.SearchParams(feed))
                        .A();
            }
        }
        return result;
    }
}
