/*
 * Function that returns the items member of a JSON object, or null when that member is absent.
 */
package app.catalog;

import com.google.gson.JsonElement;

import io.reactivex.rxjava3.functions.Function;

public final class ItemsExtractor implements Function {
    public static final ItemsExtractor INSTANCE = new ItemsExtractor();

    @Override
    public final Object apply(Object o) {
        return ((JsonElement) o).getAsJsonObject().get("items");
    }
}
