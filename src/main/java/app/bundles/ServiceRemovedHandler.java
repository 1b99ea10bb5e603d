package app.bundles;

import app.core.Resource;
import app.events.ServiceRemovedEvent;

/**
 * Runs only when the removed service is the one this manager is tracking; other removals are
 * ignored.
 */
public final class ServiceRemovedHandler<T> implements yl.e_2 {
    public final BundleCatalogManager manager;

    public ServiceRemovedHandler(BundleCatalogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object obj) {
        ServiceRemovedEvent event = (ServiceRemovedEvent) obj;
        e7.p_2.d(event, "it");
        if (e7.p_2.a(this.manager.service, event.service)) {
            BundleCatalogManager bundleCatalogManager = this.manager;
            // The service is cleared first. Pending handlers then see a different service and stop
            // publishing for the old one.
            bundleCatalogManager.service = null;
            xl.b_2 bundleDisposable = bundleCatalogManager.bundleSubscription;
            if (bundleDisposable != null) {
                bundleDisposable.dispose();
            }
            bundleCatalogManager.bundleSubscription = null;
            xl.b_2 filterDisposable = bundleCatalogManager.filterSubscription;
            if (filterDisposable != null) {
                filterDisposable.dispose();
            }
            bundleCatalogManager.filterSubscription = null;
            // Pending loads are dropped here, so all four states are reset to Idle. Idle makes
            // BundleMergeFunction report Idle as well.
            bundleCatalogManager.loadDisposables.d();
            bundleCatalogManager.bundlesState.b(new Resource.Idle<>());
            bundleCatalogManager.productsState.b(new Resource.Idle<>());
            bundleCatalogManager.purchasedBundlesState.b(new Resource.Idle<>());
            bundleCatalogManager.matchedProductsState.b(new Resource.Idle<>());
        }
    }
}
