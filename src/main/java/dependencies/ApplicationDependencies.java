package dependencies;

import com.evsanor.pressreader.android.core.Service;

import app.core.ServiceRepository;
import catalog.CatalogCache;

/**
 * What the screens need before they open: a catalogue for each active service. initialize()
 * creates them once; a background DependencyInitTask may load their data too.
 */
public final class ApplicationDependencies {
    public final ServiceRepository serviceManager;
    private boolean initialized;

    public ApplicationDependencies(ServiceRepository serviceManager) {
        this.serviceManager = serviceManager;
    }

    public void initialize() {
        initialize(false);
    }

    /**
     * Creates (or, with loadData, reloads with data) the catalogue of each active service. Without
     * loadData this runs once.
     */
    public synchronized void initialize(boolean loadData) {
        if (initialized && !loadData) {
            return;
        }
        initialized = true;
        for (Service service : serviceManager.getActiveServices()) {
            CatalogCache.getOrCreateCatalog(service, loadData);
        }
    }
}
