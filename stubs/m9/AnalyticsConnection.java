package m9;

/**
 * Stand-in for Firebase's AnalyticsConnector: register(origin, listener) subscribes a listener to
 * the events of that origin and returns its Registration (the AnalyticsConnectorHandle), or null
 * when a listener of that origin is already registered.
 */
public interface AnalyticsConnection {

    /** Stand-in for AnalyticsConnectorHandle, only used as a type. */
    interface Registration {
    }

    Registration register(String origin, p9.AnalyticsEventListener listener);
}
