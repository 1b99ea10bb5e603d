/*
 * Sets the owner's combined loading flag on every notification, ignoring the notified value. The
 * flag is true while articles, publications or, when interestsEnabled, interests are in the
 * Loading state, and false otherwise.
 */
package app.hub;

import androidx.lifecycle.Observer;

import app.core.Resource;

public final class StatusObserver<T> implements Observer {
    public final SearchViewModel2 owner;

    public StatusObserver(SearchViewModel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object it) {
        androidx.lifecycle.MutableLiveData combinedLoading = this.owner.isLoading();
        boolean loading;
        check:
        {
            // Only the Loading type counts here, even if it already carries data, unlike the
            // readiness tests in the search observers.
            if (!(owner.getArticlesResult().getValue() instanceof Resource.Loading)) {
                Object publications = owner.getPublicationsResult().getValue();
                if (!(publications instanceof Resource.Loading)) {
                    SearchViewModel2 viewModel = this.owner;
                    if (!viewModel.interestsEnabled || !(viewModel.searchState.getValue() instanceof Resource.Loading)) {
                        loading = false;
                        break check;
                    }
                }
            }

            loading = true;
        }

        combinedLoading.setValue(loading);
    }
}
