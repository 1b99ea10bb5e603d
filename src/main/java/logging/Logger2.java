/*
 * Routes every log call, whatever its name, through one write method that replaces a null tag with
 * "App" and a null message with an empty string. Messages go to each backend in the shared list,
 * or straight to android.util.Log when the list is empty. The many method names map onto four
 * priorities: debug, info, warn and error.
 */
package logging;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's static logger. Every message goes to each registered backend (the app registers a
 * logcat backend at start); with no backend registered it falls back to android.util.Log, so
 * nothing logged before start-up is lost.
 */
public final class Logger2 {

    /** Receives every message logged through Logger2. */
    public interface Backend {
        void log(int priority, String tag, String message, Throwable error);
    }

    private static final String DEFAULT_TAG = "App";

    /**
     * A copy-on-write list, so a backend added on one thread does not disturb a write iterating
     * the list on another.
     */
    public static final List<Backend> backends = new CopyOnWriteArrayList<>();

    private Logger2() {
    }

    public static void addBackend(Backend backend) {
        // Null is ignored, and a backend equal to one already registered is not added again, so it
        // cannot receive each message twice.
        if (backend != null && !backends.contains(backend)) {
            backends.add(backend);
        }
    }

    public static boolean isDebugEnabled() {
        // Asks about the default tag only, whatever tag a later call uses.
        return Log.isLoggable(DEFAULT_TAG, Log.DEBUG);
    }

    // Plain messages

    /** A plain message under the default tag. */
    public static void log(String message) {
        write(Log.DEBUG, DEFAULT_TAG, message, null);
    }

    public static void log(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void d(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void debug(String message) {
        write(Log.DEBUG, DEFAULT_TAG, message, null);
    }

    public static void debug(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    /** Formats the message with String.format before logging it. */
    public static void debug(String tag, String format, Object... args) {
        // String.format runs before anything is written, so a format that does not fit its
        // arguments throws here; for example ("%d items", 3) logs "3 items".
        debug(tag, String.format(format, args));
    }

    public static void info(String message) {
        write(Log.INFO, DEFAULT_TAG, message, null);
    }

    public static void info(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void logInfo(String message) {
        write(Log.INFO, DEFAULT_TAG, message, null);
    }

    public static void logMessage(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    // Warnings

    public static void warn(String message) {
        write(Log.WARN, DEFAULT_TAG, message, null);
    }

    public static void warn(String tag, String message) {
        write(Log.WARN, tag, message, null);
    }

    public static void warn(String message, Throwable error) {
        write(Log.WARN, DEFAULT_TAG, message, error);
    }

    public static void warning(String tag, Throwable error) {
        write(Log.WARN, tag, messageOf(error), error);
    }

    public static void logWarning(String message) {
        write(Log.WARN, DEFAULT_TAG, message, null);
    }

    public static void logWarning(String tag, String message) {
        write(Log.WARN, tag, message, null);
    }

    public static void logWarning(String message, Throwable error) {
        write(Log.WARN, DEFAULT_TAG, message, error);
    }

    // Errors

    public static void error(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public static void error(String tag, Throwable error) {
        write(Log.ERROR, tag, messageOf(error), error);
    }

    public static void error(String tag, String message, Throwable error) {
        write(Log.ERROR, tag, message, error);
    }

    /** The source is a tag, or an object whose class names the tag. */
    public static void logError(Object source, Throwable error) {
        // A String source is the tag itself; any other object gives its simple class name, so
        // logError(this, e) from a class Foo tags "Foo"; null falls back to the default tag.
        String tag = source instanceof String ? (String) source
                : source != null ? source.getClass().getSimpleName() : DEFAULT_TAG;
        write(Log.ERROR, tag, messageOf(error), error);
    }

    public static void logErrorMessage(String message) {
        write(Log.ERROR, DEFAULT_TAG, message, null);
    }

    public static void logException(String message, Throwable error) {
        write(Log.ERROR, DEFAULT_TAG, message, error);
    }

    public static void logRemoteError(String message, Throwable error) {
        write(Log.ERROR, DEFAULT_TAG, message, error);
    }

    public static void reportError(String message, Throwable error) {
        write(Log.ERROR, DEFAULT_TAG, message, error);
    }

    private static String messageOf(Throwable error) {
        if (error == null) {
            return "";
        }
        // An exception without a message is logged under its full class name, so the line is never
        // blank.
        return error.getMessage() != null ? error.getMessage() : error.getClass().getName();
    }

    private static void write(int priority, String tag, String message, Throwable error) {
        String safeTag = tag != null ? tag : DEFAULT_TAG;
        String safeMessage = message != null ? message : "";
        // Until a backend is registered, each message is printed here with no priority filtering.
        if (backends.isEmpty()) {
            if (error != null) {
                // The stack trace follows the message on a new line, as one log entry.
                Log.println(priority, safeTag, safeMessage + '\n' + Log.getStackTraceString(error));
            } else {
                Log.println(priority, safeTag, safeMessage);
            }
            return;
        }
        // Every registered backend receives the message and the error, with no filtering here.
        for (Backend backend : backends) {
            backend.log(priority, safeTag, safeMessage, error);
        }
    }
}
