// Stand-in for the crash reporting SDK (Firebase Crashlytics), under the name the app uses: the
// component that the Firebase app hands out.
package app.crashreport;

import app.crashreport.core.CrashlyticsCore;

public final class CrashlyticsInstance {
    public final CrashlyticsCore core;

    public CrashlyticsInstance(CrashlyticsCore core) {
        this.core = core;
    }
}
