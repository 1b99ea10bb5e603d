/*
 * Reacts to the suggestions list. Selecting a suggestion puts its text in the search view, hides
 * the keyboard and runs the search again when results are already showing. Clearing history is
 * passed on to the view model.
 */
package publications.hub;

import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;
import com.evsanor.pressreader.android.publications.view.SearchView;

import app.di2.ServiceLocator;

public final class SearchSuggestionsListener implements SearchSuggestionsView.OnSuggestionListener {
    public final SearchController owner;

    public SearchSuggestionsListener(SearchController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuggestionSelected(String text, boolean continueToSearchResult) {
        SearchView searchView= owner.searchView;
        if (searchView != null) {
            searchView.setText(text);
        }
        SearchView searchView1= owner.searchView;
        if (searchView1 != null) {
            searchView1.hideKeyboard();
        }
        // The search is posted to the view's queue rather than run inline, and it is skipped when
        // there is no search view to post to.
        if (SearchController.viewModelOf(owner).isShowingResults()) {
            SearchView searchView2= owner.searchView;
            if (searchView2 != null) {
                searchView2.post(new Runnable() {
                    public final void run() {
                        SearchController.viewModelOf(owner).search();
                    }
                });
            }
        }
        // The suggestion search is tracked only when the flag is set, whether or not a search was
        // posted above.
        if (continueToSearchResult) {
            ServiceLocator instance = ServiceLocator.getInstance();
            instance.analyticsTracker.trackSuggestionSearch();
        }
    }

    @Override
    public void onClearHistory() {
        SearchController.viewModelOf(owner).clearSearchHistory();
    }
}
