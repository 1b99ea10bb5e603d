package app.search;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;

import catalog.CatalogCache;

import e7.p_2;

import java.util.concurrent.Callable;

public final class CatalogByServiceLoader<V> implements Callable {
    public final Service service;

    public CatalogByServiceLoader(Service service) {
        this.service = service;
    }

    @Override
    public Object call() {
        CatalogManager catalog = CatalogCache.getCatalog(this.service);
        p_2.d(catalog, "CatalogManager.get(service)");
        return catalog.getCategories();
    }

}
