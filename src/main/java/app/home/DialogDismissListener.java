/*
 * Click handler that tells the splash fragment's listener, if one is set, that the dialog was
 * dismissed, and then dismisses the dialog.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {

    public final BaseSplashFragment owner;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        BaseSplashFragment.SplashListener listener = owner.listener;
        if (listener != null) {
            listener.onDialogDismissed();
        }
        // Dismissal runs even when no listener is set.
        dialog.dismiss();
    }

    public DialogDismissListener(BaseSplashFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

}
