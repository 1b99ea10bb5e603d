package events;

/**
 * Posted when a purchase changed.
 */
public final class PurchaseChangedEvent {
}
