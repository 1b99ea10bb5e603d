package account.payment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class JsonUtils {

    public static String getJsonString(JsonElement jsonElement, String key) {
        return jsonElement.getAsJsonObject().get(key).getAsString();
    }

    /**
     * The element at a dotted path ("config.radio.baseUrl" walks config, then radio, then
     * baseUrl), or null when any step is missing, JSON null or not an object.
     */
    static JsonElement find(JsonElement element, String path) {
        JsonElement current = element;
        for (String key : path.split("\\.")) {
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            current = current.getAsJsonObject().get(key);
        }
        return current == null || current.isJsonNull() ? null : current;
    }

    /** The string at a dotted path, or defaultValue when it is missing or not a primitive. */
    public static String getString(JsonElement element, String path, String defaultValue) {
        JsonElement value = find(element, path);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : defaultValue;
    }

    /** The boolean at a dotted path, or defaultValue when it is missing or not a primitive. */
    public static boolean getBoolean(JsonElement element, String path, boolean defaultValue) {
        JsonElement value = find(element, path);
        return value != null && value.isJsonPrimitive() ? value.getAsBoolean() : defaultValue;
    }

    /** The int under key, as getInt with a default. */
    public static int getIntOrDefault(JsonObject object, String key, int defaultValue) {
        return getInt(object, key, defaultValue);
    }

    /** The int at a dotted path, or defaultValue when it is missing or not a number. */
    public static int getInt(JsonElement element, String path, int defaultValue) {
        JsonElement value = find(element, path);
        if (value == null || !value.isJsonPrimitive()) {
            return defaultValue;
        }
        try {
            return value.getAsInt();
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The object under the first of the keys that the object has ("Data", then "data"), or null
     * when none is there or its value is JSON null or not an object.
     */
    public static JsonObject getObject(JsonObject object, String... keys) {
        for (String key : keys) {
            JsonElement value = object.get(key);
            if (value != null) {
                return value.isJsonObject() ? value.getAsJsonObject() : null;
            }
        }
        return null;
    }

    /** As getObject, for an element: null unless the element is an object. */
    public static JsonObject findObject(JsonElement element, String... keys) {
        return element != null && element.isJsonObject() ? getObject(element.getAsJsonObject(), keys) : null;
    }

    /**
     * Turns every member name into lower case, in place and through nested objects and arrays, so
     * the keys can be read whatever case the service wrote them in.
     */
    public static void normalizeKeys(JsonObject object) {
        java.util.List<String> keys = new java.util.ArrayList<>(object.keySet());
        for (String key : keys) {
            JsonElement value = object.remove(key);
            normalizeKeys(value);
            object.add(key.toLowerCase(java.util.Locale.ROOT), value);
        }
    }

    private static void normalizeKeys(JsonElement element) {
        if (element == null) {
            return;
        }
        if (element.isJsonObject()) {
            normalizeKeys(element.getAsJsonObject());
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                normalizeKeys(item);
            }
        }
    }

    /** The member as a string, or null when it is missing or JSON null. */
    public static String getString(JsonObject object, String key) {
        return getValue(object, key);
    }

    /** The member as a long, or 0 when it is missing or JSON null. */
    public static long getLong(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0L : value.getAsLong();
    }

    /** The member as an int, or 0 when it is missing or JSON null. */
    public static int getInt(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    /** The member as a boolean, or false when it is missing or JSON null. */
    public static boolean getBoolean(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    /** The value of a member as a string, or null when the member is missing or JSON null. */
    public static String getValue(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * The member under the first of the keys whose value is not JSON null, as a string, or
     * defaultValue when none is there ("Id", then "id").
     */
    public static String getString(JsonObject object, String defaultValue, String... keys) {
        JsonElement value = getAnyElement(object, keys);
        return value != null ? value.getAsString() : defaultValue;
    }

    /**
     * The first of the keys whose int value is not absentValue; a missing or JSON null member
     * counts as absentValue. defaultValue when no key has another value.
     */
    public static int getInt(JsonObject object, int defaultValue, int absentValue, String... keys) {
        for (String key : keys) {
            JsonElement value = getElement(object, key);
            int candidate = value != null ? value.getAsInt() : absentValue;
            if (candidate != absentValue) {
                return candidate;
            }
        }
        return defaultValue;
    }

    /** The member, or null when it is missing or JSON null. */
    public static JsonElement getElement(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    /** The member under the first of the keys that is there and not JSON null, or null. */
    public static JsonElement getAnyElement(JsonObject object, String... keys) {
        for (String key : keys) {
            JsonElement value = getElement(object, key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** The list as a JSON array, each element converted as Gson would write it. */
    public static com.google.gson.JsonArray toJsonArray(java.util.List<?> list) {
        com.google.gson.JsonArray array = new com.google.gson.JsonArray();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        for (Object item : list) {
            array.add(gson.toJsonTree(item));
        }
        return array;
    }
}
