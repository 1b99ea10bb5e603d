package app.events;

/**
 * Posted when featured titles were removed.
 */
public final class FeaturedRemovedEvent {
}
