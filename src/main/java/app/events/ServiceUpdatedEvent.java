package app.events;

import com.evsanor.pressreader.android.core.Service;

/**
 * Posted when a service's details were updated.
 */
public final class ServiceUpdatedEvent {
    public final Service service;

    public ServiceUpdatedEvent(Service service) {
        this.service = service;
    }
}
