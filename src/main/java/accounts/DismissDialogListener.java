/*
 * Shared dialog button listener that dismisses whichever dialog was clicked, whatever the button.
 * It holds no state, so the single INSTANCE can be reused.
 */
package accounts;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
