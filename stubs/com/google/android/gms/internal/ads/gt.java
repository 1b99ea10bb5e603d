// Stand-in for the Google Mobile Ads SDK (not served by Maven Central), under the name the app
// uses: a protocol message, of which the app takes only the default instance.
package com.google.android.gms.internal.ads;

public final class gt {
    private static final gt DEFAULT_INSTANCE = new gt();

    private gt() {
    }

    /** The default instance. */
    public static gt v() {
        return DEFAULT_INSTANCE;
    }
}
