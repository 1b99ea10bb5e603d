package app.events;

import com.evsanor.pressreader.android.core.Service;

/**
 * Posted to ask for the subscription state of a service to be loaded again.
 */
public final class SubscriptionRefreshEvent {
    public final Service service;

    public SubscriptionRefreshEvent(Service service) {
        this.service = service;
    }
}
