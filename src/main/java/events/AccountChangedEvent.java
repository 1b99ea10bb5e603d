package events;

import com.evsanor.pressreader.android.core.Service;

/**
 * Posted when the account of a service changes (signed in, signed out, authorised). service is the
 * service that changed; oldService is the service that was active before the change, or null.
 */
public final class AccountChangedEvent {
    public final Service service;
    public final Service oldService;

    public AccountChangedEvent(Service service, Service oldService) {
        this.service = service;
        this.oldService = oldService;
    }
}
