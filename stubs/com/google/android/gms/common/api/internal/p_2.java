// Stand-in for an obfuscated part of Google Play services (not served by Maven Central): an API
// client's connection. It never connects here, so it has no connection result.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

public class p_2 {
    /** The result of the last connection attempt; null before any. */
    public ConnectionResult d_4;
}
