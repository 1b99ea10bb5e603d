// Stand-in for the crash reporting SDK (Firebase Crashlytics), under the names the app uses.
package app.crashreport.core;

public final class CrashController {
    public final BackgroundWorker worker;

    public CrashController(BackgroundWorker worker) {
        this.worker = worker;
    }
}
