package app.events;

/**
 * Posted when favourites were removed.
 */
public final class FavoritesRemovedEvent {
}
