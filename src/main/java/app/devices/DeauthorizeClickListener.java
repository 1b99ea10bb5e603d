package app.devices;

import android.content.DialogInterface;
import android.os.Bundle;

import app.account.tasks.DeviceAuthPresenter;
import app.account.tasks.UpdateTask;

import e7.p_2;

import java.util.Objects;

import logging.Logger2;

/**
 * Positive button of the deauthorize confirmation dialog. It starts the device update and then
 * closes the dialog.
 */
public final class DeauthorizeClickListener implements DialogInterface.OnClickListener {
    public final String activationNumber;
    public final String clientNumber;
    public final DeviceManagementFragment.DeauthorizeDialogAction action;

    public DeauthorizeClickListener(DeviceManagementFragment.DeauthorizeDialogAction action, String clientName,
            String activationNumber, String clientNumber) {
        this.action = action;
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Shown before the request starts. DataObserver hides it on the next delivery of the
        // device list.
        this.action.getFragment().showProgressDialog(null);
        DevicesViewModel viewModel = this.action.getFragment().getViewModel();
        String activationNumber = this.activationNumber;
        String clientNumber = this.clientNumber;
        Bundle args = this.action.args;
        Objects.requireNonNull(viewModel);
        p_2.e(activationNumber, "activationNumber");
        p_2.e(clientNumber, "clientNumber");
        xl.a_2 disposables = viewModel.disposables;
        DeviceAuthPresenter deviceAuthorizationChecker = viewModel.deviceManager;
        String userName = null;
        // Without args the update task gets a null user name.
        if (args != null) {
            userName = args.getString("username");
        }

        Logger2.log("DeviceAuthorizationChecker", (deviceAuthorizationChecker.catalog.getCurrentService() != null ? deviceAuthorizationChecker.catalog.getCurrentService().toString() : "Service is null."));
        Logger2.log("DeviceAuthorizationChecker", "mServiceManager.getServicesCount() == " + deviceAuthorizationChecker.catalog.services.size());

        UpdateTask updateDeviceTask = new UpdateTask(deviceAuthorizationChecker,
                activationNumber, clientNumber, userName);
        // Success goes to FilterDevicesRunnable with the activation number, and failure to
        // ErrorConsumer. The subscription is held in the view model's disposables.
        disposables.b(new dm.g_2(updateDeviceTask)
                .m(wl.a_2.a())
                .t(rm.a_2.c)
                .r(new FilterDevicesRunnable(viewModel, activationNumber), new ErrorConsumer<>(viewModel)));
        // Closes at once. The result arrives later through the view model.
        dialog.dismiss();
    }
}
