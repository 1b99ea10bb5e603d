package app.bundles;

import app.ads.ResourceHelper;
import app.core.Resource;

/**
 * Turns a product load failure into an error resource. It is written only if productsState still
 * passes the snapshot check.
 */
public final class CatalogErrorHandler<T> implements yl.e_2 {
    public final BundleCatalogManager manager;
    public final Resource snapshot;

    public CatalogErrorHandler(BundleCatalogManager manager, Resource snapshot) {
        this.manager = manager;
        this.snapshot = snapshot;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        if (e7.p_2.a(this.manager.productsState.r(), this.snapshot)) {
            sm.a_2 scheduler = this.manager.productsState;
            e7.p_2.d(error, "it");
            scheduler.b(ResourceHelper.errorFrom(error, this.manager.context));
        }
    }
}
