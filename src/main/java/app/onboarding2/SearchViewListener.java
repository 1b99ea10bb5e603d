/*
 * Forwards each search query change to the onboarding view model's search; open and close events
 * are ignored.
 */
package app.onboarding2;

import com.evsanor.pressreader.android.publications.view.SearchView;

public final class SearchViewListener implements SearchView.QueryListener {
    public final OnboardingFragment fragment;

    public SearchViewListener(OnboardingFragment onboardingFragment) {
        fragment = onboardingFragment;
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onQueryChanged(String str) {
        // The query string is passed unchanged, empty text included.
        OnboardingFragment.access$getViewModel(fragment).search(str);
    }
}
