package app.handlers;

import android.content.DialogInterface;

import app.account.tasks.DeviceAuthPresenter;
import app.core.CallbackHolder;

/**
 * Cancel on the sign-in error dialog: ends the pending authorization and tells the presenter's
 * cancel listener, if one is set.
 */
public final class AuthorizationCancelListener implements DialogInterface.OnClickListener {

    public final DeviceAuthPresenter presenter;

    public AuthorizationCancelListener(DeviceAuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.inProgress = false;
        presenter.disposePending();
        CallbackHolder.OnCancelListener listener = presenter.cancelListener;
        if (listener != null) {
            listener.onCancel();
        }
    }
}
