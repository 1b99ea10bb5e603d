/*
 * Dialog button handler that cancels the dialog and then drops the presenter's pending work; both
 * type branches do the same thing, so any type value gives this behavior.
 */
package app.account.tasks;

import android.content.DialogInterface;

import java.util.Objects;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

    public final int type;

    public final DeviceAuthPresenter presenter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                DeviceAuthPresenter deviceAuthPresenter = this.presenter;
                // With no presenter, this throws before the dialog is cancelled.
                Objects.requireNonNull(deviceAuthPresenter);
                dialogInterface.cancel();
                deviceAuthPresenter.disposePending();
                return;
            default:
                DeviceAuthPresenter deviceAuthPresenter2 = this.presenter;
                Objects.requireNonNull(deviceAuthPresenter2);
                dialogInterface.cancel();
                deviceAuthPresenter2.disposePending();
                return;
        }
    }

    public DialogCancelListener(DeviceAuthPresenter deviceAuthPresenter, int type) {
        this.type = type;
        this.presenter = deviceAuthPresenter;
    }
}
