package app.handlers;

import android.content.DialogInterface;

import app.core.OrderHelper;

/**
 * The OK button of the inactive-subscription notice: the order stops and the callback hears false
 * once.
 */
public final class InactiveSubscriptionListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;

    public InactiveSubscriptionListener(OrderHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.inProgress = false;
        owner.notifyCallback(false);
    }
}
