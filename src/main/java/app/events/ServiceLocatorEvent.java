package app.events;

/**
 * Posted when the service locator's services changed.
 */
public final class ServiceLocatorEvent {
}
