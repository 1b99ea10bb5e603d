package events;

/**
 * Posted when the state of a subscription purchase changed.
 */
public final class SubscriptionEvent {
}
