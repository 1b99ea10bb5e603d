package util;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the app's main-thread handler. ServiceLocator sets it at start; getHandler makes it on
 * first use if that has not happened yet.
 */
public final class DateParser {
    public static Handler handler;

    private DateParser() {
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
