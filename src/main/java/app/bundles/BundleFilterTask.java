/*
 * Removes one bundle's products from the manager's loaded product list when run as an RxJava
 * Action. It rebuilds the current resource of productsState with the filtered list and emits it.
 * It does this only if the manager is still on the same service the task was created for.
 */
package app.bundles;

import com.evsanor.pressreader.android.core.Service;

import app.bundle.UserBundleProduct;
import app.core.Resource;
import app.ads.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class BundleFilterTask implements Action {
    public final BundleCatalogManager manager;
    public final Service service;
    public final int bundleId;

    public BundleFilterTask(BundleCatalogManager bundleCatalogManager, Service service, int bundleId) {
        this.manager = bundleCatalogManager;
        this.service = service;
        this.bundleId = bundleId;
    }

    @Override
    public final void run() {
        // If the manager's service changed after the task was created, the run leaves
        // productsState untouched.
        if (Intrinsics.areEqual(this.service, this.manager.service)) {
            // The list is null when the current resource carries no data.
            List<UserBundleProduct> dataOrNull = (List<UserBundleProduct>) ResourceHelper.getDataOrNull(this.manager.productsState.getValue());
            // Drops the product of the given bundle from the loaded list
            Collection<UserBundleProduct> remaining;
            if (dataOrNull != null) {
                // Keeps order and removes every match; for ids 3, 7, 3 and bundleId 3, only the
                // product with id 7 remains.
                remaining = new ArrayList<>();
                for (UserBundleProduct product : dataOrNull) {
                    if (product.userProductId != this.bundleId) {
                        remaining.add(product);
                    }
                }
            } else {
                // A missing list stays null and is not replaced with an empty one.
                remaining = null;
            }
            BehaviorSubject productsState = this.manager.productsState;
            Object value = productsState.getValue();
            // Throws if productsState has never received a value.
            Intrinsics.checkNotNull(value);
            // The rebuilt resource is delivered to every subscriber of productsState.
            productsState.onNext(((Resource) value).withValue(remaining));
        }
    }
}
