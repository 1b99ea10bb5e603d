package config;

import app.cache.ResponseCache;
import app.di2.MainComponent;
import app.di2.ServiceLocator;
import deviceid.CacheSettings;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Follows CacheSettings: a changed setting may change what the service answers, so the cached
 * responses are dropped and asked for again.
 */
public final class CacheSettingsObserver implements Consumer<String> {
    public final CacheSettings settings;

    public CacheSettingsObserver(CacheSettings settings) {
        this.settings = settings;
    }

    @Override
    public void accept(String key) {
        MainComponent component = ServiceLocator.getInstance().rootComponent;
        if (component != null && component.responseCacheProvider != null) {
            ResponseCache cache = component.responseCacheProvider.get();
            cache.entries.evictAll();
        }
    }
}
