/*
 * Turns a Gson JSON array into a list of BookGenre objects by serializing it back to text and
 * parsing it with the shared Moshi from MoshiHolder.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import app.book.model.BookGenre;
import io.reactivex.rxjava3.functions.Function;

public final class FeaturedListMapper<T, R> implements Function<JsonElement, List<? extends T>> {
    public static final FeaturedListMapper INSTANCE = new FeaturedListMapper();

    public FeaturedListMapper() {
    }

    @Override
    public final List apply(JsonElement result) throws IOException {
        // Any non-array element, such as an object or JSON null, fails the map step with an
        // IOException.
        if (!result.isJsonArray()) {
            throw new IOException("Invalid non-JSON response");
        } else {
            ParameterizedType type = Types.newParameterizedType(List.class, BookGenre.class);
            String json = result.toString();
            Moshi moshi = MoshiHolder.MOSHI;
            Object parsed = moshi.adapter(type).fromJson(json);

            return (List)parsed;
        }
    }
}
