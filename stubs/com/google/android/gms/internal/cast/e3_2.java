// Stand-in for the Google Cast SDK (not served by Maven Central), under the name the app uses: an
// immutable list of the cast framework. Nothing is cast here, so it is empty.
package com.google.android.gms.internal.cast;

public class e3_2 {
    public int size() {
        return 0;
    }
}
