/*
 * Handles a failed bundle load by turning the throwable into an error resource with the manager's
 * context and emitting it on bundlesState.
 */
package app.bundles;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import app.core.Resource;
import app.ads.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class BundlesErrorConsumer<T> implements Consumer {
    public final BundleCatalogManager manager;
    public final Resource expectedState;

    public BundlesErrorConsumer(BundleCatalogManager bundleCatalogManager, Resource resource) {
        this.manager = bundleCatalogManager;
        this.expectedState = resource;
    }

    @Override
    public void accept(Object o) {
        Throwable error = (Throwable) o;
        // The error is published only if bundlesState still holds the state captured when the load
        // began; a later state is never overwritten by an older load's failure.
        if (Intrinsics.areEqual((Object) this.expectedState, (Object) this.manager.bundlesState.getValue())) {
            BehaviorSubject<Resource<List<Bundle>>> bundlesState = this.manager.bundlesState;
            Intrinsics.checkNotNullExpressionValue(error, "it");
            bundlesState.onNext(ResourceHelper.errorFrom(error, this.manager.context));
        }
    }
}
