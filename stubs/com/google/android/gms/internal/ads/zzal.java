// Stand-in for the Google Mobile Ads SDK (not served by Maven Central), under the name the app
// uses: the error of a network request.
package com.google.android.gms.internal.ads;

public class zzal extends Exception {
    public zzal() {
    }

    public zzal(String message) {
        super(message);
    }
}
