package app.newspapers;

import app.bootstrap.AppInitializer;
import state.AppState;

/**
 * The onboarding's name for the running app's startup wiring: {@link #current} reads
 * {@link AppState#current}, null when the app has not been started through MainApplication.
 */
public final class NewspaperManager {
    public static AppInitializer current = AppState.current;

    private NewspaperManager() {
    }
}
