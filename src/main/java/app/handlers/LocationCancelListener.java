package app.handlers;

import android.content.DialogInterface;

import app.hotspot.HotspotManager;

/**
 * The cancel button of the location rationale dialog: closes it and goes on with what waited for
 * the permission, as cancelling the dialog does.
 */
public final class LocationCancelListener implements DialogInterface.OnClickListener {
    public final HotspotManager manager;

    public LocationCancelListener(HotspotManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        manager.runPendingAction();
    }
}
