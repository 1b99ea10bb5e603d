package app.onboarding3;

import app.onboarding4.AppServices;
import app.onboarding4.ServiceLocatorAccess;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.OnboardingController;

/**
 * On an account change, moves startup to the Authorization step when needed.
 */
public final class AuthorizationStateConsumer<T> implements yl.e_2 {
    public final StartupViewModel viewModel;

    @Override
    public final void accept(Object accountChangedEvent) {
        Service reviewService = AppServices.getService("ServiceLocator.getInstance()");
        // A missing service counts as signed out
        boolean authorized = (reviewService != null ? !reviewService.isSignedIn() : true) &&
                ServiceLocatorAccess.getAppConfig("ServiceLocator.getInstance()").userInfo.authorized &&
                ServiceLocatorAccess.getAppConfig("ServiceLocator.getInstance()").userInfo.enabled;
        // Authorization is needed only when signed out while userInfo is both authorized and
        // enabled.
        if (authorized) {
            StartupViewModel startupViewModel = viewModel;
            OnboardingController.OnboardingStep currentState = startupViewModel.state.get();
            OnboardingController.OnboardingStep authorizationState = OnboardingController.OnboardingStep.Authorization;
            // The state is written only on a change, so an account event while already at
            // Authorization leaves it untouched.
            if (currentState != authorizationState) {
                startupViewModel.state.set(authorizationState);
            }
        }
    }

    public AuthorizationStateConsumer(StartupViewModel startupViewModel) {
        this.viewModel = startupViewModel;
    }
}
