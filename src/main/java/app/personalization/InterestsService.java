package app.personalization;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.config.InterestsConfig;
import app.publication.Interest;
import io.reactivex.rxjava3.core.Single;

/**
 * The personalization service's interests (tags): searching them by text, a page at a time, and
 * reading the interests a tags response lists.
 */
public final class InterestsService {
    public final InterestsConfig config;

    public InterestsService(InterestsConfig config) {
        this.config = config;
    }

    /** The page of interests matching the query that starts at offset, config.searchLimit long. */
    public Single<List<Interest>> search(Service service, String query, int offset) {
        ServiceRequest request = new ServiceRequest(service, "personalization/v1/tags/search");
        JsonObject body = new JsonObject();
        body.addProperty("query", query);
        body.addProperty("offset", offset);
        body.addProperty("limit", config.searchLimit);
        request.setBody(body);
        return request.execute().map(new InterestsResponseMapper<>(this));
    }

    /** The interests of a tags response: an array of tags, or an object holding it as "tags". */
    public static List<Interest> parseInterests(JsonElement json) {
        ArrayList<Interest> result = new ArrayList<>();
        JsonArray tags = json.isJsonArray() ? json.getAsJsonArray() : json.getAsJsonObject().getAsJsonArray("tags");
        if (tags == null) {
            return result;
        }
        for (JsonElement element : tags) {
            JsonObject tag = element.getAsJsonObject();
            result.add(new Interest(tag.get("id").getAsInt(), string(tag, "name"),
                    string(tag, "description"), string(tag, "imageId")));
        }
        return result;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
