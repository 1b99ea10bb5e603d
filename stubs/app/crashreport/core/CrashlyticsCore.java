// Stand-in for the crash reporting SDK (Firebase Crashlytics), under the names the app uses.
package app.crashreport.core;

public final class CrashlyticsCore {
    public final CrashController controller;

    public CrashlyticsCore(CrashController controller) {
        this.controller = controller;
    }
}
