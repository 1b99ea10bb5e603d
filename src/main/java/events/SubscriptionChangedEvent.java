package events;

/**
 * Posted when a subscription changed.
 */
public final class SubscriptionChangedEvent {
}
