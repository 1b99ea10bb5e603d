package account.payment;

import com.google.gson.JsonElement;

public final class JsonUtils {

    public static String getJsonString(JsonElement jsonElement, String key) {
        return jsonElement.getAsJsonObject().get(key).getAsString();
    }

}
