package app.hub;

import app.nativeflow.CollectionList;
import com.google.gson.JsonElement;

public final class JsonArrayMapper<T, R> implements yl.h_2 {
    public static final JsonArrayMapper INSTANCE = new JsonArrayMapper<>();

    @Override
    public Object apply(Object o) {
        JsonElement jsonElement = (JsonElement) o;
        // Gson's getAsJsonArray throws when the element is not a JSON array.
        return CollectionList.fromJson(jsonElement.getAsJsonArray(), true);
    }
}
