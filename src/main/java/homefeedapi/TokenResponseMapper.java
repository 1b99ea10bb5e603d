package homefeedapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.functions.Function;

/**
 * Reads the home feed token from the reply of "v1/homefeed/token": its "token" member, or the
 * reply itself when it is a bare string.
 */
public final class TokenResponseMapper implements Function<JsonElement, String> {
    public static final TokenResponseMapper INSTANCE = new TokenResponseMapper();

    private TokenResponseMapper() {
    }

    @Override
    public String apply(JsonElement reply) {
        if (reply != null && reply.isJsonObject()) {
            JsonObject object = reply.getAsJsonObject();
            JsonElement token = object.get("token");
            return token == null || token.isJsonNull() ? "" : token.getAsString();
        }
        return reply == null || reply.isJsonNull() ? "" : reply.getAsString();
    }
}
