package com.gigya.socialize;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Gigya SDK's key-value object, kept as JSON.
 */
public class GSObject {

    private final JSONObject json = new JSONObject();

    public void put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The string under the key; throws if there is none. */
    public String getString(String key) throws Exception {
        if (!json.has(key)) {
            throw new Exception("GSObject does not contain a value for key " + key);
        }
        return json.getString(key);
    }

    public String toJsonString() {
        return json.toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
