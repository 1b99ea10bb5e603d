package app.search;

import com.evsanor.pressreader.android.core.catalog.CatalogManager;

import catalog.CatalogCache;

import e7.p_2;

import java.util.concurrent.Callable;

public final class CatalogLoader<V> implements Callable {
    public final FeaturedLoader service;

      public CatalogLoader(FeaturedLoader service) {
        this.service = service;
    }

            @Override
            public Object call() {
        CatalogManager catalog = CatalogCache.getCatalog(service.getService());
        p_2.d(catalog, "CatalogManager.get(service)");
        return catalog.getCategories();
    }
    }
