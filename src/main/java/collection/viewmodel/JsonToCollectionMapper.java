/*
 * Maps the user-collections JSON, which must be an array, to a CollectionList. Otherwise Gson's
 * getAsJsonArray throws, and the stream's error consumer receives it.
 */
package collection.viewmodel;

import com.google.gson.JsonElement;

import collections.CollectionList;
import io.reactivex.rxjava3.functions.Function;

public final class JsonToCollectionMapper implements Function<JsonElement, CollectionList> {
    public static final JsonToCollectionMapper INSTANCE = new JsonToCollectionMapper();

    @Override
    public CollectionList apply(JsonElement it) {
        return CollectionList.fromJson(it.getAsJsonArray(), true);
    }
}
