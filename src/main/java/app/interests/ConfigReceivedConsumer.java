package app.interests;

import com.google.gson.JsonElement;

public final class ConfigReceivedConsumer<T1, T2> implements yl.b_2<JsonElement, Throwable> {
    public final ConfigSync configSync;

    public ConfigReceivedConsumer(ConfigSync configSync) {
        this.configSync = configSync;
    }

    @Override
    public void a(JsonElement jsonElement, Throwable th) {
        JsonElement jsonElement2 = jsonElement;
        Throwable th2 = th;
        ConfigSync configSync = this.configSync;
        // The flag is set before publishing so the account listener stops fetching. The new config
        // is then written over the stored copy.
        if (jsonElement2 != null) {
            configSync.configLoaded = true;
            configSync.configSubject.b(jsonElement2);
            im.n_2 observableFlow = new im.n_2(new ConfigWriteTask(configSync, jsonElement2));
            observableFlow.z(rm.a_2.c).u();
        }
    }
}
