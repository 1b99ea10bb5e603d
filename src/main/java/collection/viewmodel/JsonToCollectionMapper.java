package collection.viewmodel;

import com.google.gson.JsonElement;

import collections.CollectionList;

/**
 * Shared stateless instance. The input must be a JSON array, or getAsJsonArray throws before any
 * list is built.
 */
public final class JsonToCollectionMapper implements yl.h_2<JsonElement, CollectionList> {
    public static final JsonToCollectionMapper INSTANCE = new JsonToCollectionMapper();

    @Override
    public CollectionList apply(JsonElement it) {
        return CollectionList.fromJson(it.getAsJsonArray(), true);
    }
}
