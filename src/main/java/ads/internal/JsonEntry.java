/*
 * Immutable pairing of a string key with a JSONObject payload.
 */
package ads.internal;

import org.json.JSONObject;

public final class JsonEntry
{
    public final String key;
    public final JSONObject payload;

    public JsonEntry(String key, JSONObject payload)
    {
        this.key = key;
        this.payload = payload;
    }
}
