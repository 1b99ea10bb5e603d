package handlers;

import android.content.DialogInterface;

import app.subscription.PremiumTrialPresenter;

/**
 * The Cancel button of the trial confirmation: closes the dialog and stops what the presenter
 * still has running, as cancelling the dialog does.
 */
public final class TrialCancelListener implements DialogInterface.OnClickListener {
    public final PremiumTrialPresenter presenter;

    public TrialCancelListener(PremiumTrialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.disposables.dispose();
    }
}
