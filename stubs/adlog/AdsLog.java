// Stand-in for the Google Mobile Ads SDK's verbose logger (not served by Maven Central), under the
// name the app uses: writes to the Android log under "Ads".
package adlog;

import android.util.Log;

public final class AdsLog {
    private AdsLog() {
    }

    public static void verbose(String message) {
        Log.v("Ads", message);
    }
}
