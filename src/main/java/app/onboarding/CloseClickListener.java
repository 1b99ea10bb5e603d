package app.onboarding;

import android.view.View;

/**
 * The close icon of the onboarding finished dialog: removes the dialog from its router.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final OnboardingFinishedDialog dialog;

    public CloseClickListener(OnboardingFinishedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.finish();
    }
}
