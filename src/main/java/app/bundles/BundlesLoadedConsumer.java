/*
 * Handles a successful bundle load by emitting a Loading resource with the bundles on bundlesState
 * and then starting the catalog load for them.
 */
package app.bundles;

import com.evsanor.pressreader.android.core.Service;

import app.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

public final class BundlesLoadedConsumer<T> implements Consumer {
    public final BundleCatalogManager manager;
    public final Resource expectedState;
    public final Service service;

    public BundlesLoadedConsumer(BundleCatalogManager bundleCatalogManager, Resource resource, Service service) {
        this.manager = bundleCatalogManager;
        this.expectedState = resource;
        this.service = service;
    }

    @Override
    public void accept(Object o) {
        List loadedBundles = (List) o;
        // A result is ignored when bundlesState no longer holds the state captured at load start,
        // so an older load cannot replace newer state.
        if (Intrinsics.areEqual((Object) this.expectedState, (Object) this.manager.bundlesState.getValue())) {
            // The bundles are emitted before loadCatalog is called, so subscribers see them before
            // any catalog result.
            this.manager.bundlesState.onNext(new Resource.Loading<>(loadedBundles, false));
            BundleCatalogManager bundleCatalogManager = this.manager;
            Service service = this.service;
            Intrinsics.checkNotNullExpressionValue(loadedBundles, "loadedBundles");
            bundleCatalogManager.loadCatalog(service, loadedBundles);
        }
    }
}
