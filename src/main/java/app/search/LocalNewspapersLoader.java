package app.search;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import catalog.Category;

import localstore.LocalStoreMainRepository;

import e7.p_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LocalNewspapersLoader<V> implements Callable {
    public static final LocalNewspapersLoader INSTANCE = new LocalNewspapersLoader<>();

            @Override
            public Object call() {
        LocalStoreMainRepository storeCache = LocalStoreMainRepository.getInstance();
        p_2.d(storeCache, "LocalStoreMainRepository.getInstance()");
        synchronized (storeCache.sectionCache) {
            s.f_2<NewspaperFilter, List<Category>> cache = storeCache.sectionCache;
            NewspaperFilter cacheKey = LocalStoreMainRepository.DEFAULT_FILTER;
            List catalog = cache.b(cacheKey);
            if (catalog == null || catalog.isEmpty()) {
                catalog = storeCache.provider.loadNewspapers(cacheKey);
                try {
                    storeCache.sectionCache.c(cacheKey, catalog);
                } catch (IllegalStateException e) {
                    storeCache.sectionCache.d(LocalStoreMainRepository.DEFAULT_FILTER);
                }

            }
            return new ArrayList<>(catalog);
        }
    }
}
