package app.events;

/**
 * Posted after the favourites filters were cleared.
 */
public final class FavoritesClearedEvent {
}
