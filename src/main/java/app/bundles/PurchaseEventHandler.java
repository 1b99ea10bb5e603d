package app.bundles;

/**
 * On a service connection, tries to attach publications to the bundles already loaded.
 */
public final class PurchaseEventHandler<T> implements yl.e_2 {
    public final BundleCatalogManager manager;

    public PurchaseEventHandler(BundleCatalogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object obj) {
        BundleCatalogManager.tryLoadBundles(this.manager);
    }
}
