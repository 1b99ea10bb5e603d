package app.bundles;

import com.evsanor.pressreader.android.core.Service;

import app.core.Resource;

import e7.Intrinsics;

import java.util.List;

public final class BundlesLoadedConsumer<T> implements yl.e_2 {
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
        // Applies the result only if bundlesState is still the state captured when the load began;
        // otherwise a newer load has replaced it and this result is dropped.
        if (Intrinsics.areEqual((Object) this.expectedState, (Object) this.manager.bundlesState.r())) {
            // The state is set to Loading with the bundles before the catalog load starts, so the
            // catalog step sees them.
            this.manager.bundlesState.b(new Resource.Loading<>(loadedBundles, false, 2));
            BundleCatalogManager bundleCatalogManager = this.manager;
            Service service = this.service;
            Intrinsics.checkNotNullExpressionValue(loadedBundles, "loadedBundles");
            bundleCatalogManager.loadCatalog(service, loadedBundles);
        }
    }
}
