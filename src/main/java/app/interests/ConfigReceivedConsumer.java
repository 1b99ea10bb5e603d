/*
 * Handles a config fetched from the server. A non-null element marks ConfigSync as loaded, is
 * published on its subject, and is then written to the config file on an io-scheduler thread.
 * Errors arrive with a null element and change nothing.
 */
package app.interests;

import com.google.gson.JsonElement;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public final class ConfigReceivedConsumer<T1, T2> implements BiConsumer<JsonElement, Throwable> {
    public final ConfigSync configSync;

    public ConfigReceivedConsumer(ConfigSync configSync) {
        this.configSync = configSync;
    }

    @Override
    public void accept(JsonElement jsonElement, Throwable th) {
        JsonElement jsonElement2 = jsonElement;
        Throwable th2 = th;
        ConfigSync configSync = this.configSync;
        if (jsonElement2 != null) {
            // Once this is true, the account-change filter in ConfigSync lets no further events
            // through, so no more fetches start from there.
            configSync.configLoaded = true;
            configSync.configSubject.onNext(jsonElement2);
            SingleFromCallable observableFlow = new SingleFromCallable(new ConfigWriteTask(configSync, jsonElement2));
            // No consumer is passed here, so the outcome of the write is not reported back to this
            // handler.
            observableFlow.subscribeOn(Schedulers.io()).subscribe();
        }
    }
}
