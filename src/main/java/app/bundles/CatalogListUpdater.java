package app.bundles;

import app.core.Resource;
import app.bundle.UserBundleProduct;

import java.util.List;

/**
 * Publishes the loaded product list, but only if productsState still passes the check against the
 * snapshot taken when this load started.
 */
public final class CatalogListUpdater<T> implements yl.e_2 {
    public final BundleCatalogManager manager;
    public final Resource snapshot;

    public CatalogListUpdater(BundleCatalogManager manager, Resource snapshot) {
        this.manager = manager;
        this.snapshot = snapshot;
    }

    @Override
    public final void accept(Object obj) {
        List<UserBundleProduct> list = (List) obj;
        // When the check fails, a newer load or a reset has replaced the state, and this list is
        // dropped.
        if (e7.p_2.a(this.manager.productsState.r(), this.snapshot)) {
            sm.a_2<Resource<List<UserBundleProduct>>> scheduler = this.manager.productsState;
            e7.p_2.d(list, "it");
            scheduler.b(new Resource.Success(list, false, 2));
        }
    }
}
