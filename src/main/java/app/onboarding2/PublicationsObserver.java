/*
 * Applies each non-null publications resource to the onboarding fragment under the Publications
 * scope.
 */
package app.onboarding2;

import androidx.lifecycle.Observer;

import app.catalog2.CatalogViewModel.PublicationsScope;
import app.core.Resource;

public final class PublicationsObserver<T> implements Observer<T> {
    public final OnboardingFragment fragment;

    public PublicationsObserver(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }

    @Override
    public void onChanged(T t) {
        Resource resource = (Resource) t;
        if (resource != null) {
            // Search visibility is updated before the state is applied, unlike the search
            // observer, which only applies the state.
            this.fragment.updateSearchVisibility();
            OnboardingFragment.applyPublicationsState(this.fragment, resource, PublicationsScope.Publications);
        }
    }
}
