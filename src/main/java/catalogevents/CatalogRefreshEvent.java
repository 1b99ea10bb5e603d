package catalogevents;

/**
 * Posted on the event bus when the catalog was refreshed, so screens that show it reset their
 * navigation.
 */
public final class CatalogRefreshEvent {
}
