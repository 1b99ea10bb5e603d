package core;

import android.content.DialogInterface;

import app.core.OrderHelper;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Cancel listener of the progress dialog OrderHelper shows while an order is checked: cancelling
 * stops the pending work and then runs the order's closing action (which dismisses the dialog).
 */
public final class ConfigKeys implements DialogInterface.OnCancelListener {
    public final OrderHelper orderHelper;
    public final Disposable disposable;
    public final Runnable action;

    public ConfigKeys(OrderHelper orderHelper, Disposable disposable, Runnable action) {
        this.orderHelper = orderHelper;
        this.disposable = disposable;
        this.action = action;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        disposable.dispose();
        action.run();
    }
}
