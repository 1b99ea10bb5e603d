package app.payment;

import android.content.DialogInterface;

/** The account status message's cancel: the message goes away; cancelling it leaves nothing to do. */
public final class CancelClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
