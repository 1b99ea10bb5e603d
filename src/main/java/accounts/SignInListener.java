package accounts;

import android.app.Activity;
import android.content.DialogInterface;

import app.account.tasks.DeviceAuthPresenter;
import app.core.ValueBox;

/**
 * The sign-in button of the device authorization failure dialog. The shared ValueBox lets only
 * the first button or cancel of the dialog act: the dialog closes, the pending work is dropped and
 * the sign-in screen opens on the presenter's activity.
 */
public final class SignInListener implements DialogInterface.OnClickListener {
    public final DeviceAuthPresenter presenter;
    public final ValueBox handled;

    public SignInListener(DeviceAuthPresenter presenter, ValueBox handled) {
        this.presenter = presenter;
        this.handled = handled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ((Boolean) handled.value) {
            return;
        }
        handled.value = Boolean.TRUE;
        dialog.dismiss();
        presenter.disposePending();
        if (presenter.context instanceof Activity) {
            presenter.analytics.openSignIn((Activity) presenter.context);
        }
    }
}
