// Stand-in for the crash reporting SDK (Firebase Crashlytics), under the names the app uses: a task
// run by the background worker.
package app.crashreport.core;

public final class WorkerTask implements Runnable {
    public final BackgroundWorker worker;
    public final Runnable task;

    public WorkerTask(BackgroundWorker worker, Runnable task) {
        this.worker = worker;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
