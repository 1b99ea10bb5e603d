/*
 * Handles the negative button of the auto-download dialog: it closes the dialog and turns
 * auto-download off through the details controller's view model.
 */
package publications.hub;

import android.content.DialogInterface;

public final class AutoDownloadCancelListener implements DialogInterface.OnClickListener {
    public final AutoDownloadDialogObserver owner;

    public AutoDownloadCancelListener(AutoDownloadDialogObserver autoDownloadDialogObserver) {
        this.owner = autoDownloadDialogObserver;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        PublicationDetailsController.getViewModel(this.owner.fragment).setAutoDownload(false);
    }
}
