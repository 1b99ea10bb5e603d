package app.collections.events;

/**
 * Posted when the selection of pages in the collections view changed.
 */
public final class PageSelectionChanged {
}
