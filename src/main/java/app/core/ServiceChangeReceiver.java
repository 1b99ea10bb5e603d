/*
 * On each broadcast it receives, rechecks connectivity and emits the result to
 * NetworkUtils.connectionState subscribers.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ServiceChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetworkUtils.isNetworkConnected();
        NetworkUtils.connectionState.onNext(connected);
    }
}
