package app.tracking;

/**
 * An analytics tracker the app can be started with (TrackerParams); AppInitializer registers each
 * by its key.
 */
public interface Tracker {
    String key();
}
