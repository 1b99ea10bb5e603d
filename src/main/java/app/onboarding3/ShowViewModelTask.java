/*
 * An RxJava action that calls onClosed on the main activity's onboarding controller.
 */
package app.onboarding3;

import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.OnboardingController;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Action;

public final class ShowViewModelTask implements Action {
    public final Main main;

    @Override
    public final void run() {
        // A finishing activity is skipped, so nothing is sent while its screen is going away.
        // Otherwise the controller must already be initialized.
        if (!this.main.isFinishing()) {
            OnboardingController onboardingController = this.main.viewModel;
            if (onboardingController != null) {
                onboardingController.onClosed();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    public ShowViewModelTask(Main mainActivity) {
        this.main = mainActivity;
    }
}
