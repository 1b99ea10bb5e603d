package state;

import app.bootstrap.AppInitializer;

/**
 * The state the running app was started with: {@link #current} is the startup wiring that
 * MainApplication made, read when this class is first used; null when the app has not been started
 * that way.
 */
public final class AppState {
    public static AppInitializer current = startedApp();

    private AppState() {
    }

    private static AppInitializer startedApp() {
        try {
            return AppInitializer.Companion.getInstance();
        } catch (kotlin.UninitializedPropertyAccessException notStarted) {
            return null;
        }
    }
}
