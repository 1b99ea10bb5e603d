// Stand-in for the Twitter Kit SDK's logger access (not served by Maven Central), under the name
// the app uses: the logger checks the Android log level for the "Twitter" tag.
package logging;

import android.util.Log;

public final class LoggerProvider {
    public static final Logger LOGGER = new Logger();

    private LoggerProvider() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static final class Logger {
        public boolean isLoggable(int priority) {
            return Log.isLoggable("Twitter", priority);
        }
    }
}
