/*
 * Process-wide holder of three LRU caches keyed by newspaper filter: issue banner lists,
 * publication lists and category lists. They sit alongside the newspaper provider and user profile
 * repository they are built from. getInstance creates the single instance lazily from the service
 * locator on its first call. The constructor subscribes to cache-invalidation events on the event
 * bus and hands them to a DispatchConsumer that is given this cache.
 */
package app.banner;

import android.annotation.SuppressLint;

import app.account.UserProfileRepository;
import app.data.newspaper.ServiceResult;
import app.di2.ServiceLocator;
import app.handlers.DispatchConsumer;
import catalog.Category;
import catalog.NewspaperFilters;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import events.CacheInvalidatedEvent;
import bus.EventBus;
import java.util.List;

public class CatalogCache {

    public static CatalogCache instance;
    public static final NewspaperFilter DEFAULT_FILTER = NewspaperFilters.createAllFilter();
    public final androidx.collection.LruCache<NewspaperFilter, List<BannerItem>> issueCache;
    public final androidx.collection.LruCache<NewspaperFilter, List<Publication>> newspaperCache;
    public final androidx.collection.LruCache<NewspaperFilter, List<Category>> sectionCache;
    public final ServiceResult provider;
    public final UserProfileRepository config;

    @SuppressLint("CheckResult")
    public CatalogCache(ServiceResult provider, UserProfileRepository config) {
        this.provider = provider;
        this.config = config;
        // The issue cache holds only one filter's list at a time, while the publication and
        // category caches each keep up to 30 filters.
        issueCache = new androidx.collection.LruCache<>(1);
        newspaperCache = new androidx.collection.LruCache<>(30);
        sectionCache = new androidx.collection.LruCache<>(30);

        EventBus.instance.listen(CacheInvalidatedEvent.class)
                .subscribe(new DispatchConsumer(this));
    }

    public static CatalogCache getInstance() {
        if (instance == null) {
            instance = new CatalogCache(ServiceLocator.getInstance().getNewspaperProvider(),
                    ServiceLocator.getInstance().userProfileProvider.get());
        }
        return instance;
    }
}
