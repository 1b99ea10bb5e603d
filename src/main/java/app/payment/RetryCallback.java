/*
 * Adapts a connection-error action's retry to a Kotlin Function0 that error prompts can call:
 * invoking it runs the action's retry function and hands back its result.
 */
package app.payment;

import app.receipts.IssueHubDelegate;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Retry of the connection error: the failed step runs again. */
public final class RetryCallback implements Function0<Unit> {
    public final PaymentDialogFragment fragment;
    public final IssueHubDelegate.Action.ConnectionError connectionError;

    public RetryCallback(PaymentDialogFragment fragment, IssueHubDelegate.Action.ConnectionError connectionError) {
        this.fragment = fragment;
        this.connectionError = connectionError;
    }

    @Override
    public Unit invoke() {
        // What runs again is decided by the retry the action carries, not by this class.
        return connectionError.retry.invoke();
    }
}
