// Stand-in for the Google Mobile Ads SDK (not served by Maven Central), under the name the app
// uses: a unit of ad work that the app hands to an executor, which runs it.
package com.google.android.gms.internal.ads;

public interface xe_2 {
    void run();
}
