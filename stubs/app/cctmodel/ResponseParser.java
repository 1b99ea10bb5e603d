/*
 * Returns the response typed as Object; a non-object JSON root also gives zero wait.
 */
package app.cctmodel;

import java.io.Reader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for datatransport's CCT LogResponse parser: reads nextRequestWaitMillis from the JSON
 * response (0 when absent).
 */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static Object parse(Reader reader) {
        JsonElement root = JsonParser.parseReader(reader);
        long waitMillis = 0L;
        if (root.isJsonObject()) {
            JsonObject object = root.getAsJsonObject();
            if (object.has("nextRequestWaitMillis")) {
                waitMillis = object.get("nextRequestWaitMillis").getAsLong();
            }
        }
        return new BatchResponse(waitMillis);
    }
}
