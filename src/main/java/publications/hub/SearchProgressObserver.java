/*
 * Mirrors the search-in-progress flag from LiveData onto the search view's progress indicator.
 */
package publications.hub;

import com.evsanor.pressreader.android.publications.view.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchProgressObserver<T> implements androidx.lifecycle.Observer {
    public final SearchController host;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object o) {
        Boolean isSearchInProgress = (Boolean) o;
        SearchView searchView = this.host.searchView;
        // The controller's search view can be null, and updates that arrive while it is null are
        // dropped.
        if (searchView != null) {
            // A null flag fails here with a named check instead of at unboxing.
            Intrinsics.checkNotNullExpressionValue(isSearchInProgress, "isSearchInProgress");
            searchView.setInProgress(isSearchInProgress.booleanValue());
        }
    }

    public SearchProgressObserver(SearchController searchController) {
        this.host = searchController;
    }
}
