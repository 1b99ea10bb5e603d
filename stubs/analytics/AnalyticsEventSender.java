package analytics;

/**
 * Stand-in for Crashlytics' CrashlyticsOriginAnalyticsEventLogger: it logs Crashlytics' own events
 * through the analytics connection.
 */
public class AnalyticsEventSender {
    public final m9.AnalyticsConnection connection;

    public AnalyticsEventSender(m9.AnalyticsConnection connection) {
        this.connection = connection;
    }
}
