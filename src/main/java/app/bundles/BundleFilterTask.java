package app.bundles;

import com.evsanor.pressreader.android.core.Service;

import app.bundle.UserBundleProduct;
import app.core.Resource;
import app.ads.ResourceFactory;

import e7.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class BundleFilterTask implements yl.a_2 {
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
        // Runs only if the manager is still on the service this task was made for; otherwise it
        // does nothing.
        if (Intrinsics.areEqual(this.service, this.manager.service)) {
            List<UserBundleProduct> dataOrNull = (List<UserBundleProduct>) ResourceFactory.getDataOrNull(this.manager.productsState.r());
            // Drops the product of the given bundle from the loaded list
            Collection<UserBundleProduct> remaining;
            // Every product of this bundle is dropped, not just the first. If no data is loaded,
            // the value stays null.
            if (dataOrNull != null) {
                remaining = new ArrayList<>();
                for (UserBundleProduct product : dataOrNull) {
                    if (product.userBundleId != this.bundleId) {
                        remaining.add(product);
                    }
                }
            } else {
                remaining = null;
            }
            sm.a_2 productsState = this.manager.productsState;
            Object value = productsState.r();
            // Requires a current state. The Resource kind is kept and only its value is replaced.
            Intrinsics.checkNotNull(value);
            productsState.b(((Resource) value).withValue(remaining));
        }
    }
}
