/*
 * Hides the search view's soft keyboard when the user scrolls vertically while the view model's
 * scope is PublicationsSearch.
 */
package app.onboarding2;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog2.CatalogViewModel.PublicationsScope;
import com.evsanor.pressreader.android.publications.view.SearchView;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final OnboardingFragment fragment;

    public SearchScrollListener(OnboardingFragment onboardingFragment) {
        fragment = onboardingFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A dy of zero, such as a horizontal-only scroll, leaves the keyboard as it is; so does
        // any other scope or a null scope value.
        if (dy != 0 && OnboardingFragment.access$getViewModel(fragment).getScope().getValue() == PublicationsScope.PublicationsSearch) {
            SearchView searchView = fragment.searchView;
            if (searchView != null) {
                searchView.hideKeyboard();
            }
        }
    }
}
