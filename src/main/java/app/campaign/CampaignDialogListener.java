/*
 * Button handler for the campaign screen's dialogs, with the action picked by kind. Kind 1 opens
 * the contact-us page through the preference store using the fragment's main router, then cancels
 * the dialog and finishes the fragment. Kind 0 and every other value just cancel and finish.
 */
package app.campaign;

import android.content.DialogInterface;

import java.util.Objects;

import app.di2.ServiceLocator;

public final class CampaignDialogListener implements DialogInterface.OnClickListener {
    public final GiftedIssueCampaignFragment fragment;

    public final int kind;

    public CampaignDialogListener(GiftedIssueCampaignFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            // showErrorDialog
            case 0:
                final GiftedIssueCampaignFragment controller = this.fragment;
                Objects.requireNonNull(controller);
                // The dialog is cancelled before the fragment that owns it is finished.
                dialogInterface.cancel();
                controller.finish();
                return;
            // showErrorDialog
            case 1:
                final GiftedIssueCampaignFragment controller2 = this.fragment;
                Objects.requireNonNull(controller2);
                ServiceLocator.getInstance().getPreferenceStore().showContactUs(controller2.getMainRouter());
                dialogInterface.cancel();
                controller2.finish();
                return;
            // showAllIssuesClaimedDialog
            default:
                final GiftedIssueCampaignFragment controller3 = this.fragment;
                Objects.requireNonNull(controller3);
                dialogInterface.cancel();
                controller3.finish();
                return;
        }
    }
}
