/*
 * Keeps one Catalog per service id in a process-wide map and hands it out through a synchronized
 * lookup. A lookup returns the existing catalog after asking it to reload, or builds and stores a
 * new one on first use. A null service yields null. getCatalog is the same lookup with loadData
 * set to false.
 */
package catalog;

import android.util.LongSparseArray;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class CatalogCache {

    public static CompositeDisposable helper = new CompositeDisposable();
    /**
     * Entries are added in getOrCreateCatalog and never removed there, so each catalog lives for
     * the whole process once created.
     */
    public static final LongSparseArray<Catalog> catalogsByService = new LongSparseArray<Catalog>();

    public static Catalog getCatalog(Service service) {
        return getOrCreateCatalog(service, false);
    }

    // Returns the catalog kept for the service, creating it on first use.
    public static synchronized Catalog getOrCreateCatalog(Service service, boolean loadData) {
        if (service != null) {
            // indexOfKey returns a non-negative index only when the id is present. Only a catalog
            // already in the map is reloaded; a freshly built one is returned without a reload
            // call.
            if (catalogsByService.indexOfKey(service.id) >= 0) {
                Catalog catalog = catalogsByService.get(service.id);
                catalog.reload(loadData);
                return catalog;
            } else {
                Catalog catalog = new Catalog(service);
                catalogsByService.put(service.id, catalog);
                return catalog;
            }
        }
        return null;
    }
}
