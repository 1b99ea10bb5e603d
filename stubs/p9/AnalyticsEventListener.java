package p9;

/**
 * Stand-in for Crashlytics' CrashlyticsAnalyticsListener: registry receives the breadcrumb events,
 * processor the events of Crashlytics' own origin; both are set once analytics is available.
 */
public class AnalyticsEventListener {
    public r9.ListenerRegistry registry;
    public r9.BatchProcessor processor;
}
