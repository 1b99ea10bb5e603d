/*
 * Shared Supplier that builds a new JSON object whose ok property is true on every get.
 */
package mi;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.functions.Supplier;

public final class OkResponseTask implements Supplier {
    public static final OkResponseTask INSTANCE = new OkResponseTask();

    @Override
    public final Object get() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ok", Boolean.TRUE);
        return jsonObject;
    }
}
