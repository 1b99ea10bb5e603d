package app.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A user of the service as its users API describes it: the publications (by cid) the user
 * publishes, whose bundles the user's posts are sold in.
 */
public class User {
    public final List<String> cids = new ArrayList<>();

    /** Reads a user object; key case is ignored and a missing list leaves cids empty. */
    public User(JsonObject json) {
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            if (e.getKey().equalsIgnoreCase("cids") && e.getValue().isJsonArray()) {
                JsonArray array = e.getValue().getAsJsonArray();
                for (JsonElement cid : array) {
                    if (cid.isJsonPrimitive()) {
                        cids.add(cid.getAsString());
                    }
                }
            }
        }
    }
}
