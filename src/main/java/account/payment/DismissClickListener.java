/*
 * A shared, stateless dialog button listener that only closes the dialog.
 */
package account.payment;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static {
        // Created once, in the static initializer; the cancel confirmation uses it for its No
        // button.
        INSTANCE = new DismissClickListener();
    }
}
