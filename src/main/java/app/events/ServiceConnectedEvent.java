package app.events;

/**
 * Posted when a service connected.
 */
public final class ServiceConnectedEvent {
}
