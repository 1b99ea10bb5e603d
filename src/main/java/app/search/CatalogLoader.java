/*
 * Callable that reports whether the catalog cached for the FeaturedLoader's service is empty,
 * reading the service from the loader each time call runs rather than once at construction.
 */
package app.search;

import com.evsanor.pressreader.android.core.catalog.Catalog;

import catalog.CatalogCache;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class CatalogLoader<V> implements Callable {
    public final FeaturedLoader service;

      public CatalogLoader(FeaturedLoader service) {
        this.service = service;
    }

            @Override
            public Object call() {
        // A null catalog fails the non-null check with an exception before isEmpty is reached.
        Catalog catalog = CatalogCache.getCatalog(service.getService());
        Intrinsics.checkNotNullExpressionValue(catalog, "CatalogManager.get(service)");
        // Whether the catalogue is still empty: LocalOrRemoteSelector then loads no categories.
        return catalog.isEmpty();
    }
    }
