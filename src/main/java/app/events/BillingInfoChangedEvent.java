package app.events;

/**
 * Posted when the user's billing information changed.
 */
public final class BillingInfoChangedEvent {
}
