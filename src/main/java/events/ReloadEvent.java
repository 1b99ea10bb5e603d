package events;

/**
 * Posted to ask screens to reload their content.
 */
public final class ReloadEvent {
}
