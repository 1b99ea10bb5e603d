package app.log;

import logging.Logger2;

/**
 * The app log under the name the publications hub uses; it writes through {@link Logger2}.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void d(String tag, String message) {
        Logger2.d(tag, message);
    }

    /** Logs a failure with its stack trace. */
    public static void error(String tag, Throwable error) {
        Logger2.error(tag, error);
    }
}
