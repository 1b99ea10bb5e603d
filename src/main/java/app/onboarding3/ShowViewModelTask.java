package app.onboarding3;

import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.OnboardingController;

import e7.p_2;

public final class ShowViewModelTask implements yl.a_2 {
    public final Main main;

    @Override
    public final void run() {
        // A finishing activity gets no onClosed call. Otherwise a missing viewModel throws rather
        // than being skipped.
        if (!this.main.isFinishing()) {
            OnboardingController onboardingController = this.main.viewModel;
            if (onboardingController != null) {
                onboardingController.onClosed();
            } else {
                p_2.m("viewModel");
                throw null;
            }
        }
    }

    public ShowViewModelTask(Main mainActivity) {
        this.main = mainActivity;
    }
}
