/*
 * Stateless callable that returns the newspapers for the default filter from the local store's LRU
 * section cache, loading them from the store provider and caching them when the entry is missing
 * or empty.
 */
package app.search;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import catalog.Category;

import localstore.LocalStoreMainRepository;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LocalNewspapersLoader<V> implements Callable {
    public static final LocalNewspapersLoader INSTANCE = new LocalNewspapersLoader<>();

            @Override
            public Object call() {
        LocalStoreMainRepository storeCache = LocalStoreMainRepository.getInstance();
        Intrinsics.checkNotNullExpressionValue(storeCache, "LocalStoreMainRepository.getInstance()");
        // Locking on the cache makes check, load and put one step, so concurrent callers don't
        // load the same filter twice.
        synchronized (storeCache.sectionCache) {
            androidx.collection.LruCache<NewspaperFilter, List<Category>> cache = storeCache.sectionCache;
            NewspaperFilter cacheKey = LocalStoreMainRepository.DEFAULT_FILTER;
            List catalog = cache.get(cacheKey);
            if (catalog == null || catalog.isEmpty()) {
                catalog = storeCache.provider.loadNewspapers(cacheKey);
                try {
                    // If put throws IllegalStateException, the entry is removed, and the freshly
                    // loaded list is still returned.
                    storeCache.sectionCache.put(cacheKey, catalog);
                } catch (IllegalStateException e) {
                    storeCache.sectionCache.remove(LocalStoreMainRepository.DEFAULT_FILTER);
                }

            }
            // A new ArrayList is returned, so callers can change it without altering the cached
            // list.
            return new ArrayList<>(catalog);
        }
    }
}
