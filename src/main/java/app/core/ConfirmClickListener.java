/*
 * Dialog click handler that, on the first click only, dismisses the dialog and makes the helper
 * check the purchase status.
 */
package app.core;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    /** The helper that showed the dialog */
    public final OrderHelper owner;

    /** Whether the dialog was clicked */
    public final ValueBox flag;


    public ConfirmClickListener(OrderHelper helper, ValueBox flag) {
        this.owner = helper;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ((Boolean) flag.value) {
            return;
        }

        // Set before dismissing so any further click returns at once.
        flag.value = Boolean.TRUE;
        dialog.dismiss();
        owner.checkPurchaseStatus();
    }
}
