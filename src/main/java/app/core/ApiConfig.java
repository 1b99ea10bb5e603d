package app.core;

/**
 * How requests that change the reader's data reach the service.
 */
public final class ApiConfig {

    private ApiConfig() {
    }

    /**
     * True while the device is online: the request goes straight to the service. Offline it is
     * stored and sent later.
     */
    public static boolean useDirectRequests() {
        return NetworkUtils.isNetworkConnected();
    }
}
