package info;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The "info" part of a social profile resource, kept as the service sent it; an absent or
 * non-object info gives an empty one.
 */
public class InfoParser {
    public final JsonObject json;

    public InfoParser(JsonObject json) {
        this.json = json;
    }

    public static InfoParser parse(JsonElement info) {
        return new InfoParser(info != null && info.isJsonObject() ? info.getAsJsonObject() : new JsonObject());
    }
}
