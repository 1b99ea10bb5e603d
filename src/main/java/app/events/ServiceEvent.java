package app.events;

import com.evsanor.pressreader.android.core.Service;

/**
 * Posted when something happened to a service.
 */
public final class ServiceEvent {
    public final Service service;

    public ServiceEvent(Service service) {
        this.service = service;
    }
}
