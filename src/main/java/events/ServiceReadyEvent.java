package events;

import com.evsanor.pressreader.android.core.Service;

/**
 * Posted when a service is ready for use.
 */
public final class ServiceReadyEvent {
    public final Service service;

    public ServiceReadyEvent(Service service) {
        this.service = service;
    }
}
