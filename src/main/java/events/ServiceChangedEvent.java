package events;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;

import java.util.Collections;
import java.util.List;

/**
 * Posted when a service changed: its settings, or its catalogue, which then comes with the items
 * that the change brought. catalog is null for a change of the service alone.
 */
public final class ServiceChangedEvent {
    public final Service service;
    public final Catalog catalog;
    public final List<?> items;

    public ServiceChangedEvent(Catalog catalog, List<?> items) {
        this.catalog = catalog;
        this.service = catalog.service;
        this.items = items;
    }

    public ServiceChangedEvent(Service service) {
        this.service = service;
        this.catalog = null;
        this.items = Collections.emptyList();
    }
}
