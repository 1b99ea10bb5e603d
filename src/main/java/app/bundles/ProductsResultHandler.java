/*
 * Forwards each merged product and bundle result into matchedProductsState, but only while the
 * manager's service still equals the one this handler was created for; results arriving after a
 * switch or removal, when the service is null, are dropped.
 */
package app.bundles;

import com.evsanor.pressreader.android.core.Service;

import app.core.Resource;
import io.reactivex.rxjava3.functions.Consumer;

public final class ProductsResultHandler<T> implements Consumer {
    public final BundleCatalogManager manager;
    public final Service service;

    public ProductsResultHandler(BundleCatalogManager bundleCatalogManager, Service service) {
        this.manager = bundleCatalogManager;
        this.service = service;
    }

    @Override
    public final void accept(Object obj) {
        Resource matchedItems = (Resource) obj;
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.manager.service, this.service)) {
            this.manager.matchedProductsState.onNext(matchedItems);
        }
    }
}
