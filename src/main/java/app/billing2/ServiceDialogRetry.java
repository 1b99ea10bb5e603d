/*
 * Retry action for the service dialog: it calls reloadService again with the arguments the
 * callback was built with, so each failure can lead to another dialog and retry.
 */
package app.billing2;

public final class ServiceDialogRetry implements Runnable {
    public final ServiceDialogCallback callback;

    @Override
    public final void run() {
        ServiceDialogCallback source = callback;
        source.viewModel.reloadService(source.cid, source.service, source.refresh);
    }

    public ServiceDialogRetry(ServiceDialogCallback callback) {
        this.callback = callback;
    }
}
