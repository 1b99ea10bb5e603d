/*
 * A stateless RxJava Function for map operators that turns each ServiceChangedEvent into its
 * service field.
 */
package events;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.rxjava3.functions.Function;

/**
 * Maps a ServiceChangedEvent to the service that changed.
 */
public final class ServiceChangedEventMapper implements Function<ServiceChangedEvent, Service> {
    public static final ServiceChangedEventMapper INSTANCE = new ServiceChangedEventMapper();

    @Override
    public Service apply(ServiceChangedEvent event) {
        // For an event built from a catalog, this is that catalog's service.
        return event.service;
    }
}
