package app.events;

/**
 * Posted after the featured titles were saved.
 */
public final class FeaturedTitlesUpdatedEvent {
}
