/*
 * A stateless RxJava Function for map operators that turns a stream of ServiceUpdatedEvent into a
 * stream of the services they carry.
 */
package events;

import app.events.ServiceUpdatedEvent;
import com.evsanor.pressreader.android.core.Service;

import io.reactivex.rxjava3.functions.Function;

/**
 * Maps a ServiceUpdatedEvent to the service that was updated.
 */
public final class ServiceUpdatedEventMapper implements Function<ServiceUpdatedEvent, Service> {
    /**
     * The mapper holds no state, so this one object can be reused.
     */
    public static final ServiceUpdatedEventMapper INSTANCE = new ServiceUpdatedEventMapper();

    @Override
    public Service apply(ServiceUpdatedEvent event) {
        return event.service;
    }
}
