/*
 * Broadcast receiver that, for any intent it receives, refreshes the storage state through
 * StorageUtils.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CacheClearReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        StorageUtils.updateStorageState();
    }
}
