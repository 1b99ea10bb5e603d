package logs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import logging.Logger2;

/**
 * Writes Logger2 messages to logcat. Debug and verbose messages are written only in a debuggable
 * build; warnings, errors and info always are.
 */
public final class LogcatBackend implements Logger2.Backend {
    private final boolean debuggable;

    public LogcatBackend(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        this.debuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void log(int priority, String tag, String message, Throwable error) {
        if (priority < Log.INFO && !debuggable) {
            return;
        }
        if (error != null) {
            Log.println(priority, tag, message + '\n' + Log.getStackTraceString(error));
        } else {
            Log.println(priority, tag, message);
        }
    }
}
