/*
 * Watches an error-event stream for the onboarding fragment and shows an error dialog against the
 * fragment's activity for each non-null event.
 */
package app.onboarding2;

import androidx.lifecycle.Observer;

import app.core.ErrorDialogKt;
import app.core.ErrorEvent;

public final class ErrorObserver<T> implements Observer<T> {
    public final OnboardingFragment fragment;

    public ErrorObserver(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }

    @Override
    public void onChanged(T t) {
        // The value is cast unchecked to ErrorEvent; null values are ignored.
        ErrorEvent errorEvent = (ErrorEvent) t;
        if (errorEvent != null) {
            ErrorDialogKt.showErrorDialog(errorEvent, this.fragment.getActivity());
        }
    }
}
