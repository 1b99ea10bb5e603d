package app.order;

import android.content.DialogInterface;

import app.core.OrderHelper;
import app.core.ValueBox;

/**
 * The retry button of the dialog OrderHelper shows when the service could not be reached. It
 * shares the dialog's ValueBox with the cancel button, so only the first click acts: the order is
 * started again.
 */
public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final ValueBox handled;

    public RetryClickListener(OrderHelper owner, ValueBox handled) {
        this.owner = owner;
        this.handled = handled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ((Boolean) handled.value) {
            return;
        }
        handled.value = Boolean.TRUE;
        dialog.dismiss();
        owner.inProgress = false;
        owner.startPurchase();
    }
}
