/*
 * On an account change, reruns updateForService only when the event's service is marked active;
 * other account changes are ignored.
 */
package app.bundles;

import events.AccountChangedEvent;
import io.reactivex.rxjava3.functions.Consumer;

public final class SettingsChangeHandler<T> implements Consumer {
    public final BundleCatalogManager manager;

    public SettingsChangeHandler(BundleCatalogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((AccountChangedEvent) obj, "it");
        if (((AccountChangedEvent) obj).service.active) {
            this.manager.updateForService();
        }
    }
}
