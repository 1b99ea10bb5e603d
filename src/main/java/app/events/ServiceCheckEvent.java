package app.events;

/**
 * Posted to ask for a check of the services' state.
 */
public final class ServiceCheckEvent {
}
