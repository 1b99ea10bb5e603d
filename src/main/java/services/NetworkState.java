package services;

import app.core.NetworkUtils;

/**
 * Whether the device can reach the network now, as the account screens ask it.
 */
public final class NetworkState {

    private NetworkState() {
    }

    public static boolean isOnline() {
        return NetworkUtils.isNetworkConnected();
    }
}
