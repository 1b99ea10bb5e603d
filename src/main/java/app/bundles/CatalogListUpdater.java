/*
 * Publishes a loaded product list as Success on productsState.
 */
package app.bundles;

import app.core.Resource;
import app.bundle.UserBundleProduct;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class CatalogListUpdater<T> implements Consumer {
    public final BundleCatalogManager manager;
    public final Resource snapshot;

    public CatalogListUpdater(BundleCatalogManager manager, Resource snapshot) {
        this.manager = manager;
        this.snapshot = snapshot;
    }

    @Override
    public final void accept(Object obj) {
        List<UserBundleProduct> list = (List) obj;
        // Applied only while productsState still equals the Loading snapshot this load published;
        // after a reload or reset to Idle the list is dropped.
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.manager.productsState.getValue(), this.snapshot)) {
            BehaviorSubject<Resource<List<UserBundleProduct>>> scheduler = this.manager.productsState;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
            scheduler.onNext(new Resource.Success(list, false));
        }
    }
}
