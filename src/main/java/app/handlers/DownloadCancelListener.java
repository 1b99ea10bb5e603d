package app.handlers;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

/**
 * Cancel button of the mobile-network download confirmation: the download action is not run and
 * the item stays unconfirmed, so the next attempt asks again.
 */
public final class DownloadCancelListener implements DialogInterface.OnClickListener {
    public final LibraryItem item;

    public DownloadCancelListener(LibraryItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        item.downloadConfirmed = false;
        dialog.dismiss();
    }
}
