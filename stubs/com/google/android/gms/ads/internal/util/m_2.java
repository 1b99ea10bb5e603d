// Stand-in for the Google Mobile Ads SDK (not served by Maven Central), under the name the app
// uses: the registry of broadcast receivers and their filters.
package com.google.android.gms.ads.internal.util;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.Map;
import java.util.WeakHashMap;

public final class m_2 {
    public final Map<BroadcastReceiver, IntentFilter> b = new WeakHashMap<>();
}
