/*
 * Blocking work for the preload: call() looks up the service's catalogue and loads its
 * publications, returning that list as the callable's result.
 */
package preload;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;

import java.util.List;
import java.util.concurrent.Callable;

import catalog.CatalogCache;

/**
 * Loads the catalogue of the given service for the preload manager.
 */
public final class PreloadCallable implements Callable<List<Publication>> {
    public final PreloadManager manager;
    public final Service service;

    public PreloadCallable(PreloadManager manager, Service service) {
        this.manager = manager;
        this.service = service;
    }

    @Override
    public List<Publication> call() {
        // CatalogCache returns the service's catalogue, creating it if needed, and load() yields
        // the publications that become the result.
        return CatalogCache.getOrCreateCatalog(service, true).load();
    }
}
