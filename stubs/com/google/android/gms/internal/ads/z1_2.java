// Stand-in for the Google Mobile Ads SDK (not served by Maven Central), under the name the app
// uses: an entry of an ad chart.
package com.google.android.gms.internal.ads;

public interface z1_2 {
}
