package debug;

import app.catalog.HostResolver;

/**
 * The HostResolver DataSourceProvider uses while Flags.flag is set: it starts on the QA delivery
 * host that DispatchRunnable's discovery request goes to.
 */
public final class DebugHostResolver extends HostResolver {

    public DebugHostResolver(int unused) {
        host = "dq.delivery-qa.example";
    }
}
