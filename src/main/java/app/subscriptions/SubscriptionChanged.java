package app.subscriptions;

import com.evsanor.pressreader.android.core.Service;

/**
 * Posted after the server accepted a change to a service's subscriptions.
 */
public final class SubscriptionChanged {
    public final Service service;

    public SubscriptionChanged(Service service) {
        this.service = service;
    }
}
