/*
 * Callable that, when run, looks up the catalog cached for the given service and returns its
 * categories; a null lookup result fails the non-null check with an exception before categories
 * are read.
 */
package app.search;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;

import catalog.CatalogCache;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class CatalogByServiceLoader<V> implements Callable {
    public final Service service;

    public CatalogByServiceLoader(Service service) {
        this.service = service;
    }

    @Override
    public Object call() {
        Catalog catalog = CatalogCache.getCatalog(this.service);
        Intrinsics.checkNotNullExpressionValue(catalog, "CatalogManager.get(service)");
        return catalog.getCategories();
    }

}
