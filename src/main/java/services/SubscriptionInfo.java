package services;

import com.evsanor.pressreader.android.core.Service;

import app.core.SubscriptionState;

/**
 * What the reader's account at a service gives access to: a paid subscription, and access to the
 * service's bundle-only content.
 */
public final class SubscriptionInfo {
    public final boolean subscribed;
    public final boolean bundleAccess;

    public SubscriptionInfo(boolean subscribed, boolean bundleAccess) {
        this.subscribed = subscribed;
        this.bundleAccess = bundleAccess;
    }

    /** The state the service last reported for its account. */
    public static SubscriptionInfo of(Service service) {
        SubscriptionState state = service != null ? service.subscriptionState : null;
        boolean subscribed = state != null && state.isPaidUser() && !state.isSubscriptionExpired();
        boolean bundleAccess = service != null && (service.hasFullAccess || service.unlimitedAccess);
        return new SubscriptionInfo(subscribed, bundleAccess);
    }

    public boolean hasSubscription() {
        return subscribed;
    }

    public boolean hasBundleAccess() {
        return bundleAccess;
    }
}
