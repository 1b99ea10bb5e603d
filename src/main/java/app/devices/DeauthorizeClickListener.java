/*
 * Runs when the deauthorize dialog's positive button is pressed. It shows the fragment's progress
 * dialog and runs an UpdateTask for the chosen device through the view model's device manager. On
 * success it hands the activation number to FilterDevicesRunnable; errors go to ErrorConsumer. The
 * subscription is added to the view model's CompositeDisposable.
 */
package app.devices;

import android.content.DialogInterface;
import android.os.Bundle;

import app.account.tasks.DeviceAuthPresenter;
import app.account.tasks.UpdateTask;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import logging.Logger2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction;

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
        // DataObserver calls hideProgressDialog on each devices emission.
        this.action.getFragment().showProgressDialog(null);
        DevicesViewModel viewModel = this.action.getFragment().getViewModel();
        String activationNumber = this.activationNumber;
        String clientNumber = this.clientNumber;
        Bundle args = this.action.args;
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(activationNumber, "activationNumber");
        Intrinsics.checkNotNullParameter(clientNumber, "clientNumber");
        CompositeDisposable disposables = viewModel.disposables;
        DeviceAuthPresenter deviceAuthorizationChecker = viewModel.deviceManager;
        // userName stays null when the fragment had no arguments or no "username" entry;
        // UpdateTask takes it as given.
        String userName = null;
        if (args != null) {
            userName = args.getString("username");
        }

        // These two log lines only report the settings state and do not change what the task does.
        Logger2.log("DeviceAuthorizationChecker", (deviceAuthorizationChecker.settings.getCurrent() != null ? deviceAuthorizationChecker.settings.getCurrent().toString() : "Service is null."));
        Logger2.log("DeviceAuthorizationChecker", "mServiceManager.getServicesCount() == " + deviceAuthorizationChecker.settings.getAll().size());

        UpdateTask updateDeviceTask = new UpdateTask(deviceAuthorizationChecker,
                activationNumber, clientNumber, userName);
        // The task runs on the IO scheduler and its callbacks on the main thread. subscribe
        // returns at once, so the dialog below is dismissed before the update completes.
        disposables.add(new CompletableFromAction(updateDeviceTask)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new FilterDevicesRunnable(viewModel, activationNumber), new ErrorConsumer<>(viewModel)));
        dialog.dismiss();
    }
}
