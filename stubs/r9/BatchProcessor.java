package r9;

import java.util.concurrent.TimeUnit;

import analytics.AnalyticsEventSender;

/**
 * Stand-in for Crashlytics' BlockingAnalyticsEventLogger: it hands events to the sender and waits
 * up to timeout (in unit) for each to be confirmed.
 */
public class BatchProcessor {
    public final AnalyticsEventSender sender;
    public final int timeout;
    public final TimeUnit unit;

    public BatchProcessor(AnalyticsEventSender sender, int timeout, TimeUnit unit) {
        this.sender = sender;
        this.timeout = timeout;
        this.unit = unit;
    }
}
