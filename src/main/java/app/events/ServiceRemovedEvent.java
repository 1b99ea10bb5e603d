package app.events;

import com.evsanor.pressreader.android.core.Service;

/**
 * Posted when a service is removed. shouldNotify tells listeners whether the user is to be told.
 */
public final class ServiceRemovedEvent {
    public final Service service;
    public final boolean shouldNotify;

    public ServiceRemovedEvent(Service service, boolean shouldNotify) {
        this.service = service;
        this.shouldNotify = shouldNotify;
    }
}
