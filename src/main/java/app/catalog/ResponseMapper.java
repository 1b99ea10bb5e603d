package app.catalog;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import io.reactivex.rxjava3.functions.Function;

/**
 * Error fallback for service requests: any failure becomes JSON null, which the next step reads
 * as "no answer" (the saved home feed token was not accepted).
 */
public final class ResponseMapper implements Function<Throwable, JsonElement> {

    public static final ResponseMapper NULL_ON_ERROR = new ResponseMapper();

    @Override
    public JsonElement apply(Throwable error) {
        return JsonNull.INSTANCE;
    }
}
