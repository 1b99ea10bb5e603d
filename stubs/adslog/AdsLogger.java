// Stand-in for the Google Mobile Ads SDK's logger (not served by Maven Central), under the name the
// app uses: writes to the Android log under "Ads".
package adslog;

import android.util.Log;

public final class AdsLogger {
    private AdsLogger() {
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
