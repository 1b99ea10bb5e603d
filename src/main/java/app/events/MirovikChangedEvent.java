package app.events;

/**
 * Posted when the titles available through hotspots changed.
 */
public final class MirovikChangedEvent {
}
