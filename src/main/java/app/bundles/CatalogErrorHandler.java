/*
 * Turns a failed products load into an error Resource on productsState, built with the manager's
 * context.
 */
package app.bundles;

import app.ads.ResourceHelper;
import app.core.Resource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class CatalogErrorHandler<T> implements Consumer {
    public final BundleCatalogManager manager;
    public final Resource snapshot;

    public CatalogErrorHandler(BundleCatalogManager manager, Resource snapshot) {
        this.manager = manager;
        this.snapshot = snapshot;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        // Applied only if productsState still equals the Loading snapshot this load published, so
        // a newer load or a reset to Idle is not overwritten.
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.manager.productsState.getValue(), this.snapshot)) {
            BehaviorSubject scheduler = this.manager.productsState;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
            scheduler.onNext(ResourceHelper.errorFrom(error, this.manager.context));
        }
    }
}
