package app.core;

import android.content.DialogInterface;

/**
 * The button that closes one of ResultHandler's order dialogs: the cancel of the connection-error
 * dialog (kind 0) and the OK of the inactive-subscription notice (kind 1). Both share the
 * dialog's ValueBox, so only the first click acts: the order stops and the callback hears false
 * once.
 */
public final class PublicationsController implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final ValueBox handled;
    public final int kind;

    public PublicationsController(OrderHelper owner, ValueBox handled, int kind) {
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
