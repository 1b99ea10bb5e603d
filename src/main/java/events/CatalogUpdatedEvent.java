package events;

import com.evsanor.pressreader.android.core.catalog.Catalog;

/**
 * Posted when a service's catalogue was updated or released.
 */
public final class CatalogUpdatedEvent {
    public final Catalog catalog;

    public CatalogUpdatedEvent(Catalog catalog) {
        this.catalog = catalog;
    }
}
