/*
 * Receives the result of reading the cached config file and publishes a parsed element on the
 * ConfigSync subject.
 */
package app.interests;

import com.google.gson.JsonElement;
import io.reactivex.rxjava3.functions.BiConsumer;

public final class ConfigLoadConsumer<T1, T2> implements BiConsumer<JsonElement, Throwable> {
    public final ConfigSync configSync;

    public ConfigLoadConsumer(ConfigSync configSync) {
        this.configSync = configSync;
    }

    @Override
    public void accept(JsonElement jsonElement, Throwable th) {
        JsonElement jsonElement2 = jsonElement;
        Throwable th2 = th;
        ConfigSync configSync = this.configSync;
        // A failed read, such as a missing file or malformed JSON, arrives as a null element and
        // is dropped. Unlike a fetched config, a cached one does not set configLoaded.
        if (jsonElement2 != null) {
            configSync.configSubject.onNext(jsonElement2);
        }
    }
}
