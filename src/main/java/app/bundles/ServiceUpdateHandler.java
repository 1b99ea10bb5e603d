package app.bundles;

import app.core.Resource;

/**
 * Ignored until a service has been set. Products are reset to Idle before the update runs.
 */
public final class ServiceUpdateHandler<T> implements yl.e_2 {
    public final BundleCatalogManager manager;

    public ServiceUpdateHandler(BundleCatalogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object obj) {
        if (this.manager.service != null) {
            this.manager.productsState.b(new Resource.Idle<>());
            this.manager.updateForService();
        }
    }
}
