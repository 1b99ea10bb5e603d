/*
 * Shared stateless button listener that only dismisses its dialog; the deauthorize dialog uses it
 * for its negative button.
 */
package app.devices;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    public DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
