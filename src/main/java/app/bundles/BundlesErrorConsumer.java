package app.bundles;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import app.core.Resource;
import app.ads.ResourceFactory;

import e7.Intrinsics;

import java.util.List;

public final class BundlesErrorConsumer<T> implements yl.e_2 {
    public final BundleCatalogManager manager;
    public final Resource expectedState;

    public BundlesErrorConsumer(BundleCatalogManager bundleCatalogManager, Resource resource) {
        this.manager = bundleCatalogManager;
        this.expectedState = resource;
    }

    @Override
    public void accept(Object o) {
        Throwable error = (Throwable) o;
        // The same staleness guard as the loaded consumer: the error is recorded only if no newer
        // state has replaced the captured one.
        if (Intrinsics.areEqual((Object) this.expectedState, (Object) this.manager.bundlesState.r())) {
            sm.a_2<Resource<List<Bundle>>> bundlesState = this.manager.bundlesState;
            Intrinsics.checkNotNullExpressionValue(error, "it");
            bundlesState.b(ResourceFactory.error(error, this.manager.context));
        }
    }
}
