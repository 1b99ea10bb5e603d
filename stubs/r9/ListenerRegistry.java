package r9;

import java.util.ArrayList;
import java.util.List;

import app.breadcrumbs.EventHandler;
import app.breadcrumbs.EventSource;

/**
 * Stand-in for Crashlytics' BreadcrumbAnalyticsEventReceiver as a breadcrumb source: add (and
 * register) keep the handlers its breadcrumbs go to.
 */
public class ListenerRegistry implements EventSource {
    public final List<EventHandler> handlers = new ArrayList<>();

    public synchronized void add(EventHandler handler) {
        handlers.add(handler);
    }

    @Override
    public void register(EventHandler handler) {
        add(handler);
    }
}
