/*
 * Zero-argument action that opens the fragment's search view, then empties its text, and returns
 * Unit.
 */
package app.onboarding2;

import com.evsanor.pressreader.android.publications.view.SearchView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SearchClearAction extends Lambda implements Function0 {
    public final OnboardingFragment fragment;

    public SearchClearAction(OnboardingFragment onboardingFragment) {
        super(0);
        this.fragment = onboardingFragment;
    }

    @Override
    public Object invoke() {
        SearchView searchView = this.fragment.searchView;
        if (searchView != null) {
            searchView.open();
        }
        // The field is read again before clearing, and each step is skipped on its own when the
        // search view is null.
        searchView = this.fragment.searchView;
        if (searchView != null) {
            searchView.setText("");
        }
        return Unit.INSTANCE;
    }
}
