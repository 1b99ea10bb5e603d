/*
 * Same two-tag error logging as AccountErrorLogger: kind 0 logs the Throwable under
 * "AccountDetails", and any other kind logs it under "DownloadService". Of the three shared
 * instances, startBrowsingInstance and INSTANCE both use kind 1 and behave alike.
 */
package accounts;

import logging.Logger2;
import io.reactivex.rxjava3.functions.Consumer;

public final class ServiceErrorLogger implements Consumer {

    /**
     * The only shared instance with kind 0, so the only one that logs under "AccountDetails".
     */
    public static final ServiceErrorLogger instance = new ServiceErrorLogger(0);
    public static final ServiceErrorLogger startBrowsingInstance = new ServiceErrorLogger(1);
    /** Logs under "DownloadService", for the download service's subscriptions. */
    public static final ServiceErrorLogger INSTANCE = new ServiceErrorLogger(1);
    public final int kind;

    public ServiceErrorLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object payload) {
        switch (kind) {
            case 0:
                Logger2.error("AccountDetails", (Throwable) payload);
                break;
            default:
                Logger2.error("DownloadService", (Throwable) payload);
                break;
        }
    }
}
