package app.events;

/**
 * Posted when the radio playback changed.
 */
public final class RadioEvent {
}
