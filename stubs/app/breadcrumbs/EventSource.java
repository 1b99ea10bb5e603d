package app.breadcrumbs;

/**
 * Stand-in for Crashlytics' breadcrumb source: register(handler) adds a handler for its breadcrumbs.
 */
public interface EventSource {
    void register(EventHandler handler);
}
