package events;

/**
 * Posted when the hotspot the device is in changed.
 */
public final class HotspotChangedEvent {
}
