package app.events;

import app.core.SubscriptionState;
import com.evsanor.pressreader.android.core.Service;

/**
 * Posted when subscriptions were updated; service and state tell whose subscription and its new
 * state when they are known.
 */
public final class SubscriptionUpdatedEvent {
    public Service service;
    public SubscriptionState state;

    public SubscriptionUpdatedEvent() {
    }

    public SubscriptionUpdatedEvent(Service service, SubscriptionState state) {
        this.service = service;
        this.state = state;
    }
}
