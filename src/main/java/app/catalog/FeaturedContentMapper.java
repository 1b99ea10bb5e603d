/*
 * Rx mapping that converts a Gson tree into a FeaturedContentRecommendedResponse by writing it
 * back to JSON text and reading that text with the Moshi adapter given at construction.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;
import com.squareup.moshi.JsonAdapter;

import java.io.IOException;
import io.reactivex.rxjava3.functions.Function;

public final class FeaturedContentMapper<T, R> implements Function {
    public final JsonAdapter adapter;

    @Override
    public Object apply(Object o) throws IOException {
        JsonElement result = (JsonElement) o;
        if (!result.isJsonObject()) {
            // Arrays, primitives and JSON null fail the stream with this IOException instead of
            // reaching the adapter.
            throw new IOException("Invalid non-JSON response");
        }
        return (FeaturedContentRecommendedResponse) adapter.fromJson(result.toString());
    }

    public FeaturedContentMapper(JsonAdapter adapter) {
        this.adapter = adapter;
    }
}
