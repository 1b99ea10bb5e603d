// Stand-in for the Google Mobile Ads SDK (not served by Maven Central), under the name the app
// uses: a protocol message, of which the app takes only the default instance.
package com.google.android.gms.internal.ads;

public final class lk_2 {
    private static final lk_2 DEFAULT_INSTANCE = new lk_2();

    private lk_2() {
    }

    /** The default instance. */
    public static lk_2 y() {
        return DEFAULT_INSTANCE;
    }
}
