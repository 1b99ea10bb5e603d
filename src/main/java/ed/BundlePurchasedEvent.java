package ed;

import app.bundles.TitledItem;

/**
 * Posted on the EventBus after a bundle purchase whose status reports success; carries that
 * status with its prices.
 */
public final class BundlePurchasedEvent {
    public final TitledItem status;

    public BundlePurchasedEvent(TitledItem status) {
        this.status = status;
    }
}
