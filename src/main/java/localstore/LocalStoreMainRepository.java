package localstore;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.banner.CatalogCache;
import app.data.newspaper.ServiceResult;
import catalog.Category;

/**
 * The local store's view of the process-wide catalog cache: it shares CatalogCache's per-filter
 * category cache (so the cache's invalidation on sync reaches it too) and loads the categories of
 * a filter from the local newspaper store.
 */
public class LocalStoreMainRepository {

    public static final NewspaperFilter DEFAULT_FILTER = CatalogCache.DEFAULT_FILTER;

    public static LocalStoreMainRepository instance;

    public final androidx.collection.LruCache<NewspaperFilter, List<Category>> sectionCache;
    public final CategoryLoader provider;

    public LocalStoreMainRepository(CatalogCache cache) {
        this.sectionCache = cache.sectionCache;
        this.provider = new CategoryLoader(cache.provider);
    }

    public static LocalStoreMainRepository getInstance() {
        CatalogCache cache = CatalogCache.getInstance();
        if (instance == null || instance.sectionCache != cache.sectionCache) {
            instance = new LocalStoreMainRepository(cache);
        }
        return instance;
    }

    /** Loads the categories that list the filter's titles from the local newspaper store. */
    public static class CategoryLoader {
        public final ServiceResult store;

        public CategoryLoader(ServiceResult store) {
            this.store = store;
        }

        public List<Category> loadNewspapers(NewspaperFilter filter) {
            return store.getCategories(filter, false, false);
        }
    }
}
