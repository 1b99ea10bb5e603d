package app.bundles;

import com.evsanor.pressreader.android.core.Service;

import app.core.Resource;

/**
 * Forwards the merged product state only while the manager is still tracking the service this
 * handler was created for.
 */
public final class ProductsResultHandler<T> implements yl.e_2 {
    public final BundleCatalogManager manager;
    public final Service service;

    public ProductsResultHandler(BundleCatalogManager bundleCatalogManager, Service service) {
        this.manager = bundleCatalogManager;
        this.service = service;
    }

    @Override
    public final void accept(Object obj) {
        Resource matchedItems = (Resource) obj;
        // Results for a previous service are dropped, so they cannot overwrite the new service's
        // state.
        if (e7.p_2.a(this.manager.service, this.service)) {
            this.manager.matchedProductsState.b(matchedItems);
        }
    }
}
