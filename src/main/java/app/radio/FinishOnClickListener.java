/*
 * Dialog button handler that dismisses the dialog and then finishes the controller; the
 * no-installer error dialog in installTtsData uses it.
 */
package app.radio;

import android.content.DialogInterface;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final RadioListenViewController controller;

    public FinishOnClickListener(RadioListenViewController radioListenViewController) {
        this.controller = radioListenViewController;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.controller.finish();
    }
}
