// Stand-in for the Google Mobile Ads SDK (not served by Maven Central), under the name the app
// uses: a legend item of an ad chart.
package com.google.android.gms.internal.ads;

public class r1_2 implements z1_2 {
}
