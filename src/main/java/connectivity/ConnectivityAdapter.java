package connectivity;

import android.net.ConnectivityManager;

/**
 * Wraps the system ConnectivityManager for the RequestHelper.
 */
public final class ConnectivityAdapter {
    public final ConnectivityManager connectivityManager;

    public ConnectivityAdapter(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }
}
