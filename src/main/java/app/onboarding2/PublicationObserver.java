/*
 * Refreshes the onboarding fragment's cells for a changed publication, ignoring null values.
 */
package app.onboarding2;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.core.catalog.Publication;

public final class PublicationObserver<T> implements Observer<T> {
    public final OnboardingFragment fragment;

    public PublicationObserver(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }

    @Override
    public void onChanged(T t) {
        Publication publication = (Publication) t;
        if (publication != null) {
            // Refreshes with the flag false and then with true; both calls receive the same
            // publication.
            OnboardingFragment.refreshPublicationCell(this.fragment, publication, false);
            OnboardingFragment.refreshPublicationCell(this.fragment, publication, true);
        }
    }
}
