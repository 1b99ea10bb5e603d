package app.interests;

/**
 * What ServiceLocator.networkMonitor holds; AppInitializer sets it to a ReadingModule.
 */
public interface NetworkMonitor {
}
