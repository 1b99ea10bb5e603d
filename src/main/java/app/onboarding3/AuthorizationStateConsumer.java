/*
 * Reacts to each incoming event by checking sign-in state, and moves the startup view model's
 * onboarding step to Authorization when that check passes.
 */
package app.onboarding3;

import app.di2.ServiceLocator;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.OnboardingController;
import io.reactivex.rxjava3.functions.Consumer;

public final class AuthorizationStateConsumer implements Consumer {
    public final StartupViewModel viewModel;

    @Override
    public final void accept(Object accountChangedEvent) {
        Service reviewService = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        // A missing service counts as signed out
        boolean authorized = (reviewService != null ? !reviewService.isSignedIn() : true) &&
                ServiceLocator.getInstance().getAppSettings().userInfo.authorized &&
                ServiceLocator.getInstance().getAppSettings().userInfo.enabled;
        // The check passes only when the current review service is absent or not signed in, and
        // the stored user info is both authorized and enabled.
        if (authorized) {
            StartupViewModel startupViewModel = viewModel;
            OnboardingController.OnboardingStep currentState = startupViewModel.getStep().getValue();
            OnboardingController.OnboardingStep authorizationState = OnboardingController.OnboardingStep.Authorization;
            // LiveData notifies its observers on every setValue, even when the value is equal, so
            // the step is written only when it differs.
            if (currentState != authorizationState) {
                ((androidx.lifecycle.MutableLiveData<OnboardingController.OnboardingStep>) startupViewModel.getStep()).setValue(authorizationState);
            }
        }
    }

    public AuthorizationStateConsumer(StartupViewModel startupViewModel) {
        this.viewModel = startupViewModel;
    }
}
