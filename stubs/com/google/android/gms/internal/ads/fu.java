// Stand-in for the Google Mobile Ads SDK (not served by Maven Central), under the name the app
// uses: a protocol message, of which the app takes only the default instance.
package com.google.android.gms.internal.ads;

public final class fu {
    private static final fu DEFAULT_INSTANCE = new fu();

    private fu() {
    }

    /** The default instance. */
    public static fu v() {
        return DEFAULT_INSTANCE;
    }
}
