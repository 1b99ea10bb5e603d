/*
 * On a service update, if the manager has a service, resets productsState to Idle before rerunning
 * updateForService, which decides from productsState whether products reload.
 */
package app.bundles;

import app.core.Resource;
import io.reactivex.rxjava3.functions.Consumer;

public final class ServiceUpdateHandler<T> implements Consumer {
    public final BundleCatalogManager manager;

    public ServiceUpdateHandler(BundleCatalogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object obj) {
        if (this.manager.service != null) {
            this.manager.productsState.onNext(new Resource.Idle<>());
            this.manager.updateForService();
        }
    }
}
