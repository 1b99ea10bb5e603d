/*
 * Applies each non-null search resource to the onboarding fragment under the PublicationsSearch
 * scope, without touching search visibility.
 */
package app.onboarding2;

import androidx.lifecycle.Observer;

import app.catalog2.CatalogViewModel.PublicationsScope;
import app.core.Resource;

public final class PublicationsSearchObserver<T> implements Observer<T> {
    public final OnboardingFragment fragment;

    public PublicationsSearchObserver(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }

    @Override
    public void onChanged(T t) {
        // The value is cast unchecked to Resource, so a value of another type throws
        // ClassCastException.
        Resource resource = (Resource) t;
        if (resource != null) {
            OnboardingFragment.applyPublicationsState(this.fragment, resource, PublicationsScope.PublicationsSearch);
        }
    }
}
