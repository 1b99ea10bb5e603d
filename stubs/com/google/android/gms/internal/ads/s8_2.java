// Stand-in for the Google Mobile Ads SDK (not served by Maven Central), under the name the app
// uses: the ad web view's listener. No ad loads here, so none exists.
package com.google.android.gms.internal.ads;

public interface s8_2 {
    /** Tells the ad that its overlay closed. */
    void T();
}
