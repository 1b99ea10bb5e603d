package events;

/**
 * Posted when the catalogue changed.
 */
public final class CatalogChangedEvent {
}
