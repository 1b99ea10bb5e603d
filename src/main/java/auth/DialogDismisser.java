package auth;

import android.app.AlertDialog;

import yl.e_2;

public final class DialogDismisser<T> implements e_2 {
    public final AlertDialog dialog;

    public DialogDismisser(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Object throwable) {
        this.dialog.dismiss();
    }
}
