/*
 * Passes each non-null edit state to the onboarding fragment so it can update its continue button.
 */
package app.onboarding2;

import androidx.lifecycle.Observer;

import app.catalog2.CatalogViewModel.EditState;

public final class ViewStateObserver<T> implements Observer<T> {
    public final OnboardingFragment fragment;

    public ViewStateObserver(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }

    @Override
    public void onChanged(T t) {
        // Values are cast unchecked to EditState; null values are skipped.
        EditState editState = (EditState) t;
        if (editState != null) {
            this.fragment.updateContinueButton(editState);
        }
    }
}
