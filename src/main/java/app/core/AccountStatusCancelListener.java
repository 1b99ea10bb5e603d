/*
 * Dialog click handler that cancels the helper's pending operation. The first click dismisses the
 * dialog, clears the helper's in-progress state and reports false to its callback.
 */
package app.core;

import android.content.DialogInterface;

public class AccountStatusCancelListener implements DialogInterface.OnClickListener {
    /** The helper that showed the dialog */
    public final OrderHelper owner;

    /** Whether the dialog was clicked */
    public final ValueBox flag;


    public AccountStatusCancelListener(OrderHelper helper, ValueBox flag) {
        this.owner = helper;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the first click acts; flag.value must already hold a Boolean, since a null would
        // fail unboxing.
        if ((Boolean) flag.value) {
            return;
        }

        flag.value = Boolean.TRUE;
        dialog.dismiss();
        owner.inProgress = false;
        if (owner.callback != null) {
            owner.callback.onResult(false);
            // Cleared so the callback fires at most once.
            owner.callback = null;
        }
    }
}
