package events;

/**
 * Posted when content was updated.
 */
public final class UpdateEvent {
}
