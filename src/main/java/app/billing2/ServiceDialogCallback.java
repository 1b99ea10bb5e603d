/*
 * Receives the result of a subscription refresh started by reloadService, and clears the loading
 * flag on both paths. On error it also shows the error dialog. The dialog's retry repeats the
 * reload with the same cid, service and refresh flag, and its cancel carries no action. setValue
 * means both methods must run on the main thread.
 */
package app.billing2;

import app.subscription2.SubscriptionManager;

import com.evsanor.pressreader.android.core.Service;

public final class ServiceDialogCallback implements SubscriptionManager.RefreshCallback {
    public final ServiceViewModel viewModel;
    public final String cid;
    public final Service service;
    public final boolean refresh;

    public ServiceDialogCallback(ServiceViewModel viewModel, String cid, Service service, boolean refresh) {
        this.viewModel = viewModel;
        this.cid = cid;
        this.service = service;
        this.refresh = refresh;
    }

    @Override
    public void onError(String message) {
        viewModel.loadingState.setValue(Boolean.FALSE);
        ServiceViewModel.showErrorDialog(viewModel, message, new ServiceDialogRetry(this), null);
    }

    @Override
    public void onSuccess() {
        viewModel.loadingState.setValue(Boolean.FALSE);
    }
}
