/*
 * Tears down the manager when its current service is removed: the service is cleared, both merge
 * subscriptions are disposed, all running loads are cancelled and all four states are reset to
 * Idle. Removal events for other services are ignored.
 */
package app.bundles;

import app.core.Resource;
import app.events.ServiceRemovedEvent;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ServiceRemovedHandler<T> implements Consumer {
    public final BundleCatalogManager manager;

    public ServiceRemovedHandler(BundleCatalogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object obj) {
        ServiceRemovedEvent event = (ServiceRemovedEvent) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(event, "it");
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.manager.service, event.service)) {
            BundleCatalogManager bundleCatalogManager = this.manager;
            // With the service null, any result still checked against it is dropped, and the next
            // updateForService treats its service as changed.
            bundleCatalogManager.service = null;
            Disposable bundleDisposable = bundleCatalogManager.bundleSubscription;
            if (bundleDisposable != null) {
                bundleDisposable.dispose();
            }
            bundleCatalogManager.bundleSubscription = null;
            Disposable filterDisposable = bundleCatalogManager.filterSubscription;
            if (filterDisposable != null) {
                filterDisposable.dispose();
            }
            bundleCatalogManager.filterSubscription = null;
            // clear disposes every running load but keeps the composite usable for later loads.
            bundleCatalogManager.loadDisposables.clear();
            bundleCatalogManager.bundlesState.onNext(new Resource.Idle<>());
            bundleCatalogManager.productsState.onNext(new Resource.Idle<>());
            bundleCatalogManager.purchasedBundlesState.onNext(new Resource.Idle<>());
            bundleCatalogManager.matchedProductsState.onNext(new Resource.Idle<>());
        }
    }
}
