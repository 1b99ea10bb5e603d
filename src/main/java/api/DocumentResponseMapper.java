package api;

import com.evsanor.pressreader.android.publications.model.Document;
import com.google.gson.JsonElement;
import com.squareup.moshi.JsonAdapter;

import java.io.IOException;

import io.reactivex.rxjava3.functions.Function;

/**
 * Turns the JSON of a catalog/v1/documents/{id} response into a Document with the given Moshi
 * adapter. Anything other than a JSON object fails with an IOException.
 */
public final class DocumentResponseMapper<T, R> implements Function {
    public final JsonAdapter adapter;

    public DocumentResponseMapper(JsonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object apply(Object o) throws IOException {
        JsonElement result = (JsonElement) o;
        if (!result.isJsonObject()) {
            throw new IOException("Invalid non-JSON response");
        }
        return (Document) adapter.fromJson(result.toString());
    }
}
