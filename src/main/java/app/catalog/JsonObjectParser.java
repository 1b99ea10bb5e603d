/*
 * Function that decodes a JSON object into a BookPagedResult with the shared Moshi instance,
 * writing the Gson tree back to text first.
 */
package app.catalog;

import com.google.gson.JsonElement;

import app.book.model.BookPagedResult;
import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;

public final class JsonObjectParser<T, R> implements Function {
    public static final JsonObjectParser INSTANCE = new JsonObjectParser<>();

    @Override
    public Object apply(Object obj) throws IOException {
        JsonElement jsonElement = (JsonElement) obj;
        // Arrays, primitives and JSON null are rejected with an IOException before Moshi sees
        // them.
        if (!jsonElement.isJsonObject()) {
            throw new IOException("Invalid non-JSON response");
        }
        return MoshiHolder.MOSHI.adapter(BookPagedResult.class).fromJson(jsonElement.toString());
    }
}
