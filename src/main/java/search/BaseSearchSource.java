package search;

import app.core.OrderHelper;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A source that waits for an ordered issue: pendingOrder is the issue ordered, orderCallback hears
 * when it has been downloaded, and refreshDisposable is the subscription to library refreshes
 * that watches for it.
 */
public abstract class BaseSearchSource {
    public OrderHelper.PendingOrder pendingOrder;
    public OrderHelper.OrderCallback orderCallback;
    public Disposable refreshDisposable;

    /** Forgets the pending order and its callback once the order is done. */
    public synchronized void clearPendingOrder() {
        pendingOrder = null;
        orderCallback = null;
    }
}
