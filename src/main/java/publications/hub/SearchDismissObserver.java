/*
 * Observes the search-closed event: when a non-null value arrives, it collapses the search view if
 * there is one and then clears the event.
 */
package publications.hub;

import com.evsanor.pressreader.android.publications.view.SearchView;

public final class SearchDismissObserver<T> implements androidx.lifecycle.Observer {
    public final SearchController host;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object bool) {
        if ((Boolean) bool != null) {
            SearchView searchView = this.host.searchView;
            if (searchView != null) {
                searchView.collapse();
            }
            // Setting null delivers null back here, which the check above skips, so each event
            // acts only once.
            SearchController.viewModelOf(this.host).getSearchClosedEvent().setValue(null);
        }
    }

    public SearchDismissObserver(SearchController searchController) {
        this.host = searchController;
    }
}
