// Stand-in for the Google Mobile Ads SDK (not served by Maven Central), under the name the app
// uses: a protocol message, of which the app takes only the default instance.
package com.google.android.gms.internal.ads;

public final class vl_2 {
    private static final vl_2 DEFAULT_INSTANCE = new vl_2();

    private vl_2() {
    }

    /** The default instance. */
    public static vl_2 z() {
        return DEFAULT_INSTANCE;
    }
}
