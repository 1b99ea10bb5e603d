// Stand-in for the Google Mobile Ads SDK (not served by Maven Central), under the name the app
// uses: a protocol message, of which the app takes only the default instance.
package com.google.android.gms.internal.ads;

public final class wk_2 {
    private static final wk_2 DEFAULT_INSTANCE = new wk_2();

    private wk_2() {
    }

    /** The default instance. */
    public static wk_2 x() {
        return DEFAULT_INSTANCE;
    }
}
