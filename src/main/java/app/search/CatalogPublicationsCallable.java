/*
 * Loads the catalog of one service when called: it looks the catalog up in CatalogCache and
 * returns the result of its load(), and the Kotlin check throws if the lookup gives null.
 */
package app.search;

import catalog.CatalogCache;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;

import java.util.concurrent.Callable;

public final class CatalogPublicationsCallable<V> implements Callable {
    public final Service service;

    public CatalogPublicationsCallable(Service service) {
        this.service = service;
    }

    @Override
    public Object call() {
        Catalog catalog = CatalogCache.getCatalog(this.service);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(catalog, "CatalogManager.get(service)");
        return catalog.load();
    }
}
