package app.reporting;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Crashlytics' report executor: EXECUTOR runs report tasks on a daemon thread.
 */
public final class ExecutorHolder {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Crashlytics Report Executor");
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorHolder() {
    }
}
