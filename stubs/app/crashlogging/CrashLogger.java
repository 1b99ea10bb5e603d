/*
 * Writes a message only when Log.isLoggable allows that level.
 */
package app.crashlogging;

import android.util.Log;

/**
 * Stand-in for Crashlytics' Logger: DEFAULT logs under the FirebaseCrashlytics tag.
 */
public class CrashLogger {
    public static final CrashLogger DEFAULT = new CrashLogger("FirebaseCrashlytics");

    private final String tag;

    public CrashLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String text) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, text, null);
        }
    }

    public void warn(String text) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, text, null);
        }
    }
}
