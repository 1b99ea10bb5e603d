/*
 * Reads the "Text" member of a JSON object as a string on construction.
 */
package opinion;

import com.google.gson.JsonObject;

public class OpinionTextReader {

    public OpinionTextReader(JsonObject json) {
        // json.get returns null when "Text" is absent, so construction then throws.
        json.get("Text").getAsString();
    }
}
