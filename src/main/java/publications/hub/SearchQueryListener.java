/*
 * Routes each query change from the search view. In books mode it goes to the books view model's
 * search; otherwise it goes to the hub view model's setQuery. Open and close events do nothing.
 */
package publications.hub;

import com.evsanor.pressreader.android.publications.view.SearchView;

import app.hub.HubSearchView;
import library.GenresScreen;

public final class SearchQueryListener implements SearchView.SearchListener {
    public final PublicationsSearchController fragment;

    @Override
    public void onQueryChanged(String query) {
        PublicationsSearchController controller = this.fragment;
        if (controller.booksMode) {
            GenresScreen genresScreen = controller.booksViewModel;
            // In books mode with no books view model, the query is dropped; it does not fall back
            // to the hub model.
            if (genresScreen != null) {
                genresScreen.search(query);
            }
        } else {
            HubSearchView viewModel = controller.viewModel;
            viewModel.setQuery(query);
        }
    }

    @Override
    public void onSearchOpened() {
    }

    @Override
    public void onSearchClosed() {
    }

    public SearchQueryListener(PublicationsSearchController searchController) {
        this.fragment = searchController;
    }
}
