// Stand-in for the crash reporting SDK (Firebase Crashlytics), under the names the app uses: runs
// the reporting tasks one after another on a background thread.
package app.crashreport.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundWorker {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submit(Runnable task) {
        executor.execute(task);
    }
}
