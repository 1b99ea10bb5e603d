// Stand-in for the Google Mobile Ads SDK (not served by Maven Central), under the name the app
// uses: an ad chart, with a title and entries.
package com.google.android.gms.internal.ads;

import java.util.List;

public abstract class t1_2 {
    /** The title. */
    public abstract String v();

    /** The entries. */
    public abstract List<z1_2> w();
}
