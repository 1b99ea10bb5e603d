/*
 * Click handler that asks the onboarding fragment's view model to refresh; the clicked view itself
 * is not used.
 */
package app.onboarding2;

import android.view.View;

public final class FilterClickListener implements View.OnClickListener {
    public final OnboardingFragment fragment;

    public FilterClickListener(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }

    @Override
    public final void onClick(View view) {
        OnboardingFragment.access$getViewModel(this.fragment).refresh();
    }
}
