// Stand-in for the crash reporting SDK (Firebase Crashlytics), under the names the app uses:
// records a non-fatal exception. Nothing is sent; it is written to the log.
package app.crashreport.core;

import android.util.Log;

public final class ExceptionLoggingTask implements Runnable {
    public final CrashController controller;
    public final long timestamp;
    public final Throwable exception;
    public final Thread thread;

    public ExceptionLoggingTask(CrashController controller, long timestamp, Throwable exception, Thread thread) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.exception = exception;
        this.thread = thread;
    }

    @Override
    public void run() {
        Log.w("FirebaseCrashlytics", "Non-fatal exception at " + timestamp + " on thread " + thread.getName(), exception);
    }
}
