/*
 * Function that decodes a JSON array into a list of BookGenre with the shared Moshi instance.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.squareup.moshi.Types;

import app.book.model.BookGenre;
import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.List;

public final class JsonListParser<T, R> implements Function {
    public static final JsonListParser INSTANCE = new JsonListParser<>();

    @Override
    public Object apply(Object obj) throws IOException {
        JsonElement jsonElement = (JsonElement) obj;
        // A response that is not an array fails with an IOException, which an Rx operator calling
        // apply passes on as an error.
        if (!jsonElement.isJsonArray()) {
            throw new IOException("Invalid non-JSON response");
        }
        ParameterizedType type = Types.newParameterizedType(List.class, BookGenre.class);
        // The Gson tree is written back to text because Moshi reads JSON text, not Gson elements.
        return (List) MoshiHolder.MOSHI.adapter(type).fromJson(jsonElement.toString());
    }
}
