/*
 * Answers whether the cached catalog of one service is empty; both loaders wrap it in
 * SingleFromCallable, so the check runs when the chain is subscribed and on that chain's
 * scheduler.
 */
package app.search;

import catalog.CatalogCache;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;

import java.util.concurrent.Callable;

public final class CatalogCallable<V> implements Callable {
    public final Service service;

    public CatalogCallable(Service service) {
        this.service = service;
    }

    @Override
    public Object call() {
        Catalog catalog = CatalogCache.getCatalog(this.service);
        return catalog.isEmpty();
    }
}
