/*
 * Rx error consumer that dismisses the progress dialog when the Piano request-key chain fails; the
 * error itself is ignored.
 */
package auth;

import android.app.AlertDialog;

import io.reactivex.rxjava3.functions.Consumer;

public final class DialogDismisser<T> implements Consumer {
    public final AlertDialog dialog;

    public DialogDismisser(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Object throwable) {
        this.dialog.dismiss();
    }
}
