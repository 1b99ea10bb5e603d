package app.analyticsproxy;

import java.util.ArrayList;
import java.util.List;

import app.breadcrumbs.EventHandler;
import app.breadcrumbs.EventSource;
import app.breadcrumbs.InactiveEventSource;

/**
 * Stand-in for Crashlytics' deferred analytics proxy: until analytics is available its source is
 * inactive and the handlers registered meanwhile wait in pendingHandlers.
 */
public class DeferredAnalytics {
    public volatile EventSource source = new InactiveEventSource();
    public final List<EventHandler> pendingHandlers = new ArrayList<>();
    /** The logger of Crashlytics' own analytics events, once analytics is available. */
    public volatile r9.BatchProcessor processor;
}
