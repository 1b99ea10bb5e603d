// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by Maven Central); does no ad work: the SDK's utilities; reporting does nothing here.
package com.google.android.gms.ads.internal.util;

import android.content.Context;

public class o_2 {
    /** Reports a message for the given ad unit; the stand-in sends nothing. */
    public static void j(Context context, String adUnit, String message) {
    }
}
