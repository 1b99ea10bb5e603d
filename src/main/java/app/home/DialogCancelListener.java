/*
 * Passes a dialog cancel on to onCancelled of the splash fragment's listener, reading the listener
 * at cancel time and doing nothing when it is null.
 */
package app.home;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final BaseSplashFragment baseSplashFragment;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        BaseSplashFragment.SplashListener splashListener = baseSplashFragment.listener;
        if (splashListener != null) {
            splashListener.onCancelled();
        }
    }

    public DialogCancelListener(BaseSplashFragment baseSplashFragment) {
        this.baseSplashFragment = baseSplashFragment;
    }

}
