package app.breadcrumbs;

/**
 * Stand-in for Crashlytics' disabled breadcrumb source: it produces no breadcrumbs, so handlers
 * registered with it are not kept.
 */
public class InactiveEventSource implements EventSource {
    @Override
    public void register(EventHandler handler) {
    }
}
