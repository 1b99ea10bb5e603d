package publications.hub;

import com.evsanor.pressreader.android.publications.view.SearchView;

import e7.p_2;

public final class SearchProgressObserver<T> implements androidx.lifecycle.Observer {
    public final SearchController host;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object o) {
        // Expects a non-null Boolean, because booleanValue is called on it.
        Boolean isSearchInProgress = (Boolean) o;
        SearchView searchView = this.host.searchView;
        // If the search view is absent, progress changes are dropped, not queued.
        if (searchView != null) {
            p_2.d(isSearchInProgress, "isSearchInProgress");
            searchView.setInProgress(isSearchInProgress.booleanValue());
        }
    }

    public SearchProgressObserver(SearchController searchController) {
        this.host = searchController;
    }
}
