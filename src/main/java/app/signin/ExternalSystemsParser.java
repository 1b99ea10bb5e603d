package app.signin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.functions.Function;
import social.SocialAccount;

/**
 * Reads the outside sign-in systems (social networks and other identity providers) that the
 * service's UI configuration lists. As a function it maps the account's linked systems
 * (ui.manageAccount.externalSystems) to the linked accounts by system name.
 */
public final class ExternalSystemsParser implements Function<JsonElement, Object> {

    public static final ExternalSystemsParser INSTANCE = new ExternalSystemsParser();

    /**
     * The systems linked with the account, under ui.manageAccount.externalSystems, as the account
     * screen shows them: by system name, the linked account under the id it has there
     * (externalId); a missing step of that path throws.
     */
    @Override
    public Object apply(JsonElement response) {
        JsonArray systems = response.getAsJsonObject().getAsJsonObject("ui").getAsJsonObject("manageAccount")
                .getAsJsonArray("externalSystems");
        Map<String, SocialAccount> accounts = new LinkedHashMap<>();
        for (JsonElement entry : systems) {
            for (String name : parse(singleton(entry))) {
                accounts.put(name, new SocialAccount(name, entry.isJsonObject() ? member(entry.getAsJsonObject(), "externalId") : null, null));
            }
        }
        return accounts;
    }

    private static JsonArray singleton(JsonElement entry) {
        JsonArray array = new JsonArray();
        array.add(entry);
        return array;
    }

    /**
     * The system names of an externalSystems array, in its order. An entry is either the name
     * itself or an object naming it under "name" or "id" (in any case); entries without a name are
     * left out.
     */
    public List<String> parse(JsonArray systems) {
        List<String> names = new ArrayList<>();
        for (JsonElement entry : systems) {
            String name = null;
            if (entry.isJsonPrimitive()) {
                name = entry.getAsString();
            } else if (entry.isJsonObject()) {
                name = member(entry.getAsJsonObject(), "name");
                if (name == null) {
                    name = member(entry.getAsJsonObject(), "id");
                }
            }
            if (name != null && !name.isEmpty()) {
                names.add(name);
            }
        }
        return names;
    }

    private static String member(JsonObject object, String key) {
        for (String candidate : object.keySet()) {
            if (candidate.equalsIgnoreCase(key)) {
                JsonElement value = object.get(candidate);
                return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
            }
        }
        return null;
    }
}
