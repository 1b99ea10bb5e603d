/*
 * Handles an incoming message with one of two behaviours fixed by the constructor. Type 0
 * registers a web view with the host's tracker and wires up its update and untrack handlers. Type
 * 1 treats the message as a click: it resolves the URL under key u and hands the result to a c9_2
 * callback on the default executor.
 */
package ads.internal;

import com.google.android.gms.internal.ads.c9_2;
import com.google.android.gms.internal.ads.h9_2;
import com.google.android.gms.internal.ads.s8_2;

import java.util.Map;

import callbacks.FutureCallbackRunner;
import logging.Logger2;

public final class GmsgHandler implements GmsgListener {
    public final int type;
    public final Object first;
    public final Object second;

    public GmsgHandler(ActiveViewHost host, s8_2 webView) {
        this.type = 0;
        this.first = host;
        this.second = webView;
    }

    public GmsgHandler(ClickTarget target, ClickReporter reporter) {
        this.type = 1;
        this.first = target;
        this.second = reporter;
    }

    @Override
    public final void onGmsg(Object obj, Map map) {
        switch (this.type) {
            case 0: {
                ActiveViewHost host = (ActiveViewHost) this.first;
                s8_2 webView = (s8_2) this.second;
                s8_2 sender = (s8_2) obj;
                h9_2 tracker = host.tracker;
                // Holding the tracker's lock keeps the add and both handler registrations together
                // with respect to other code that locks the same tracker; the web view used is the
                // one given at construction, not the sender.
                synchronized (tracker) {
                    tracker.c.add(webView);
                    ActiveViewHandlers handlers = tracker.a;
                    webView.p0("/updateActiveView", handlers.updateHandler);
                    webView.p0("/untrackActiveViewUnit", handlers.untrackHandler);
                }
                return;
            }
            default: {
                ClickTarget target = (ClickTarget) this.first;
                ClickReporter reporter = (ClickReporter) this.second;
                s8_2 sender = (s8_2) obj;
                String url = (String) map.get("u");
                // Without u the click is only logged and no URL is resolved.
                if (url == null) {
                    Logger2.logWarning("URL missing from click GMSG.");
                } else {
                    FutureResult<String> resolved = ClickUrlResolver.resolve(sender, url);
                    c9_2 callback = new c9_2(sender, target, reporter);
                    Executor2 executor = ExecutorPools.defaultExecutor;
                    resolved.addListener(new FutureCallbackRunner(resolved, callback), executor);
                }
                return;
            }
        }
    }
}
