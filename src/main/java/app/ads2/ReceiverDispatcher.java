/*
 * Relays one broadcast to every receiver in the registry whose filter lists the intent's action.
 */
package app.ads2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Map;

public final class ReceiverDispatcher extends BroadcastReceiver {
    public final com.google.android.gms.ads.internal.util.m_2 registry;

    public ReceiverDispatcher(com.google.android.gms.ads.internal.util.m_2 registry) {
        this.registry = registry;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        synchronized (this.registry) {
            // Matching receivers are collected first and called afterwards, so the map is not
            // being iterated while they run. The registry lock is held during both steps.
            ArrayList arrayList = new ArrayList();
            for (Map.Entry<BroadcastReceiver, IntentFilter> entry : this.registry.b.entrySet()) {
                if (entry.getValue().hasAction(intent.getAction())) {
                    arrayList.add(entry.getKey());
                }
            }
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((BroadcastReceiver) arrayList.get(i)).onReceive(context, intent);
            }
        }
    }
}
