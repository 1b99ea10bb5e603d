package app.core;

import app.di2.ServiceLocator;
import deviceid.UserSettings;

/**
 * Counts the started activities of the process, so the activities can tell when the app comes to
 * the foreground (count goes from 0 to 1) and when it goes to the background (count back to 0).
 * One instance lives for the whole process.
 */
public final class SessionTracker {

    public static SessionTracker instance;

    /**
     * Number of activities between onStart and onStop.
     */
    public int activeCount;
    /**
     * Time the current foreground session started, in milliseconds; 0 before the first start.
     */
    public long startTime;
    /**
     * Where the session flags (app_background, app_first_run, had_long_session) are kept.
     */
    public final UserSettings settings;

    public SessionTracker(UserSettings settings) {
        this.settings = settings;
    }

    /**
     * Built on first use from the locator's UserSettings, so the locator must exist by then.
     */
    public static synchronized SessionTracker getInstance() {
        if (instance == null) {
            instance = new SessionTracker(ServiceLocator.getInstance().getUserSettings());
        }
        return instance;
    }
}
