package sdklog;

import android.util.Log;

/**
 * Stand-in for the Twitter Kit SDK's logger lookup (not served by Maven Central): the SDK's logger,
 * which logs under the "Twitter" tag at the levels Android's log has switched on for it.
 */
public final class LoggerRegistry {

    private static final LoggerRegistry INSTANCE = new LoggerRegistry();

    public static LoggerRegistry get() {
        return INSTANCE;
    }

    /** Whether messages of the given Log level (Log.ERROR is 6) are written. */
    public boolean isLoggable(int level) {
        return Log.isLoggable("Twitter", level);
    }
}
