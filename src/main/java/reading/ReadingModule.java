package reading;

import app.interests.NetworkMonitor;

/**
 * The network monitor of the reading screens, which AppInitializer puts on
 * ServiceLocator.networkMonitor.
 */
public final class ReadingModule implements NetworkMonitor {
}
