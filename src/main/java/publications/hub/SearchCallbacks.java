package publications.hub;

import com.evsanor.pressreader.android.publications.view.SearchView;

/**
 * Hears the search field of the search screen: typed text goes to the view model as the query
 * (a submit runs the search through the field's refresh action, RefreshAction), and opening or closing the field sets the model's focus flag (which
 * SearchTouchListener reads to hide the keyboard on a tap in the results).
 */
public final class SearchCallbacks implements SearchView.SearchListener {
    public final SearchController owner;

    public SearchCallbacks(SearchController owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryChanged(String query) {
        SearchController.viewModelOf(owner).onQueryChanged(query);
    }

    @Override
    public void onSearchOpened() {
        SearchController.viewModelOf(owner).getSearchFocused().setValue(Boolean.TRUE);
    }

    @Override
    public void onSearchFocusLost() {
        SearchController.viewModelOf(owner).getSearchFocused().setValue(Boolean.FALSE);
    }

    @Override
    public void onSearchClosed() {
        SearchController.viewModelOf(owner).getSearchFocused().setValue(Boolean.FALSE);
    }
}
