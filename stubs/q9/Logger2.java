package q9;

import android.util.Log;

/**
 * Stand-in for Crashlytics' Logger: DEFAULT writes under the FirebaseCrashlytics tag, debug
 * messages only when that tag is loggable at debug level.
 */
public final class Logger2 {
    public static final Logger2 DEFAULT = new Logger2("FirebaseCrashlytics");

    public final String tag;

    public Logger2(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message, null);
        }
    }

    public void warning(String message) {
        Log.w(tag, message, null);
    }
}
