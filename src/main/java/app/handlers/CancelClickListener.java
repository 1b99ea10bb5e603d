/*
 * A dialog button listener that cancels whatever dialog it is attached to; one shared stateless
 * instance serves every dialog.
 */
package app.handlers;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener instance = new CancelClickListener();

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
