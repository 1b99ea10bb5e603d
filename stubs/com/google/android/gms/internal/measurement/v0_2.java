// Stand-in for an obfuscated Google measurement SDK internal (not served by Maven Central); sends no analytics: the loader of settings from the settings content provider.
package com.google.android.gms.internal.measurement;

import android.content.Context;

public class v0_2 {
    public final Context a;

    public v0_2(Context context) {
        this.a = context;
    }
}
