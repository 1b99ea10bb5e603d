package app.events;

/**
 * Posted after the featured filters were cleared.
 */
public final class FeaturedClearedEvent {
}
