package handlers;

import app.analytics.AnalyticProfileCache;
import app.analytics.TrackerDescriptor;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Stores each descriptor fetched for a profile in the given cache under that profile's id,
 * replacing an older one.
 */
public final class CacheWriter implements Consumer<TrackerDescriptor> {
    public final AnalyticProfileCache.Cache<String, TrackerDescriptor> cache;
    public final String profile;

    public CacheWriter(AnalyticProfileCache.Cache<String, TrackerDescriptor> cache, String profile) {
        this.cache = cache;
        this.profile = profile;
    }

    @Override
    public void accept(TrackerDescriptor descriptor) {
        cache.put(profile, descriptor);
    }
}
