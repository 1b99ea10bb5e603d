package app.bundles;

/**
 * On a service change, tries to attach publications to the bundles already loaded.
 */
public final class SubscriptionEventHandler<T> implements yl.e_2 {
    public final BundleCatalogManager manager;

    public SubscriptionEventHandler(BundleCatalogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object obj) {
        BundleCatalogManager.tryLoadBundles(this.manager);
    }
}
