package app.cache;

import com.google.gson.JsonElement;

/**
 * Keeps the last JSON answer of a request in memory, so it is parsed only once. Cleared when a
 * newer answer arrives, which the owner then reads afresh.
 */
public class JsonCache {
    public JsonElement cachedJson;
}
