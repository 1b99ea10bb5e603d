package app.model;

import com.google.gson.JsonObject;

/**
 * A JSON object answer of the service, kept as it came for the caller to read.
 */
public class JsonResult {
    public final JsonObject json;

    public JsonResult(JsonObject json) {
        this.json = json;
    }
}
