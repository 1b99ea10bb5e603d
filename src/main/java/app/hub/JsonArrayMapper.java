/*
 * A stateless function, shared as INSTANCE, that reads a JSON element as an array and builds a
 * CollectionList from it.
 */
package app.hub;

import collections.CollectionList;
import com.google.gson.JsonElement;
import io.reactivex.rxjava3.functions.Function;

public final class JsonArrayMapper<T, R> implements Function {
    public static final JsonArrayMapper INSTANCE = new JsonArrayMapper<>();

    @Override
    public Object apply(Object o) {
        JsonElement jsonElement = (JsonElement) o;
        // Gson's getAsJsonArray throws IllegalStateException when the element is not a JSON array.
        return CollectionList.fromJson(jsonElement.getAsJsonArray(), true);
    }
}
