package events;

/**
 * Posted when cached catalogue data must be loaded again.
 */
public final class CacheInvalidatedEvent {
}
