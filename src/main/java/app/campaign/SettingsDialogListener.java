/*
 * Dialog button handler that opens system or in-app destinations, chosen by kind. Kind 0 opens
 * wireless settings from the fragment's activity. Kind 1 opens the hotspot map through the
 * preference store, then cancels the dialog and finishes the fragment. Any other kind treats the
 * target as an Activity and opens this app's details page in system settings.
 */
package app.campaign;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.Objects;

import app.articleview.BaseController;

import app.di2.ServiceLocator;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The Activity constructor fixes kind 2, the only branch that casts target to Activity.
     */
    public SettingsDialogListener(Activity activity) {
        this.kind = 2;
        this.target = activity;
    }

    public SettingsDialogListener(GiftedIssueCampaignFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                ((GiftedIssueCampaignFragment) target).getActivity().startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                return;
            case 1:
                BaseController controller = (GiftedIssueCampaignFragment) target;
                Objects.requireNonNull(controller);
                ServiceLocator.getInstance().getPreferenceStore().openHotspotMap(controller.getMainRouter(), null);
                dialogInterface.cancel();
                controller.finish();
                return;
            default:
                Activity activity = (Activity) target;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A package URI with this app's package name tells the settings screen which app
                // to show.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                // The result comes back to the activity's onActivityResult under request code
                // 22001.
                activity.startActivityForResult(intent, 22001);
        }
    }
}
