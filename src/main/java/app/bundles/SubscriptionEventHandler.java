/*
 * On each ServiceChangedEvent, asks the manager to fill bundle publications through
 * tryLoadBundles; the event itself is ignored.
 */
package app.bundles;

import io.reactivex.rxjava3.functions.Consumer;

public final class SubscriptionEventHandler<T> implements Consumer {
    public final BundleCatalogManager manager;

    public SubscriptionEventHandler(BundleCatalogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object obj) {
        BundleCatalogManager.tryLoadBundles(this.manager);
    }
}
