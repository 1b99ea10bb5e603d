/*
 * Click handler that resets the onboarding fragment's view model, reached through the fragment's
 * view-model accessor; the view argument is ignored.
 */
package app.onboarding2;

import android.view.View;

public final class GoToTopClickListener implements View.OnClickListener {
    public final OnboardingFragment fragment;

    public GoToTopClickListener(OnboardingFragment onboardingFragment) {
        fragment = onboardingFragment;
    }

    @Override
    public final void onClick(View view) {
        OnboardingFragment.access$getViewModel(fragment).reset();
    }
}
