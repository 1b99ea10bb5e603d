package app.callables;

import com.google.gson.JsonArray;

import app.homefeed.HomeFeedProvider;

/**
 * Hands on a home feed page whose items all came with their data, so nothing has to be fetched:
 * reports the page as loaded in the given direction, then returns its items.
 */
public final class ItemsCallable implements java.util.concurrent.Callable<JsonArray> {

    public final HomeFeedProvider provider;
    public final JsonArray items;
    public final int direction;

    public ItemsCallable(HomeFeedProvider provider, JsonArray items, int direction) {
        this.provider = provider;
        this.items = items;
        this.direction = direction;
    }

    @Override
    public JsonArray call() {
        provider.notifyProgress(items, direction, 0);
        return items;
    }
}
