// Stand-in for the Google Mobile Ads SDK (not served by Maven Central), under the name the app
// uses: an ad's full-screen overlay. No ad loads here, so it has no listener.
package com.google.android.gms.ads.internal.overlay;

import com.google.android.gms.internal.ads.s8_2;

public class b_2 {
    /** The listener of the ad shown in the overlay. */
    public s8_2 d;
}
