/*
 * Click handler that clears the current selection in the onboarding fragment's view model; the
 * clicked view is not used.
 */
package app.onboarding2;

import android.view.View;

public final class PublicationsClickListener implements View.OnClickListener {
    public final OnboardingFragment fragment;

    public PublicationsClickListener(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }

    @Override
    public final void onClick(View view) {
        OnboardingFragment.access$getViewModel(this.fragment).clearSelection();
    }
}
