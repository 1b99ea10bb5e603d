/*
 * Handles the positive button of the auto-download dialog: it closes the dialog and turns
 * auto-download on through the details controller's view model.
 */
package publications.hub;

import android.content.DialogInterface;

public final class AutoDownloadConfirmListener implements DialogInterface.OnClickListener {
    public final AutoDownloadDialogObserver owner;

    public AutoDownloadConfirmListener(AutoDownloadDialogObserver autoDownloadDialogObserver) {
        this.owner = autoDownloadDialogObserver;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        PublicationDetailsController.getViewModel(this.owner.fragment).setAutoDownload(true);
    }
}
