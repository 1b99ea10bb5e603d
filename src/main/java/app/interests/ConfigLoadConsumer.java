package app.interests;

import com.google.gson.JsonElement;

public final class ConfigLoadConsumer<T1, T2> implements yl.b_2<JsonElement, Throwable> {
    public final ConfigSync configSync;

    public ConfigLoadConsumer(ConfigSync configSync) {
        this.configSync = configSync;
    }

    @Override
    public void a(JsonElement jsonElement, Throwable th) {
        JsonElement jsonElement2 = jsonElement;
        Throwable th2 = th;
        ConfigSync configSync = this.configSync;
        if (jsonElement2 != null) {
            configSync.configSubject.b(jsonElement2);
        }
    }
}
