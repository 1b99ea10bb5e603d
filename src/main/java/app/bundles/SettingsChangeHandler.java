package app.bundles;

import app.events.AccountChangedEvent;

/**
 * Runs a full service update only for account changes flagged needsReload. Other account events
 * are ignored.
 */
public final class SettingsChangeHandler<T> implements yl.e_2 {
    public final BundleCatalogManager manager;

    public SettingsChangeHandler(BundleCatalogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object obj) {
        e7.p_2.d((AccountChangedEvent) obj, "it");
        if (((AccountChangedEvent) obj).account.needsReload) {
            this.manager.updateForService();
        }
    }
}
