package mi;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

public final class OkResponseTask implements Callable {
    public static final OkResponseTask INSTANCE = new OkResponseTask();

    @Override
    public final Object call() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ok", Boolean.TRUE);
        return jsonObject;
    }
}
