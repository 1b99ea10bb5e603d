package app.devices;

import android.content.DialogInterface;

import app.account.tasks.DeviceAuthPresenter;

/**
 * The device limit dialog dismissed without a button: the authorization is given up and its
 * pending work disposed.
 */
public final class DeviceLimitCancelListener implements DialogInterface.OnCancelListener {

    public final DeviceAuthPresenter presenter;

    public DeviceLimitCancelListener(DeviceAuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        presenter.inProgress = false;
        presenter.disposePending();
    }
}
