package app.core;

import android.content.DialogInterface;

/**
 * The cancel button of the authorization dialog offering the full version (kind 2). It shares the
 * dialog's ValueBox, so only the first click of its buttons or cancel acts: the dialog is
 * dismissed, the order stops and the callback hears false once.
 */
public final class OrderCancelListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final ValueBox handled;
    public final int kind;

    public OrderCancelListener(OrderHelper owner, ValueBox handled, int kind) {
        this.owner = owner;
        this.handled = handled;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ((Boolean) handled.value) {
            return;
        }
        handled.value = Boolean.TRUE;
        dialog.dismiss();
        owner.inProgress = false;
        owner.notifyCallback(false);
    }
}
