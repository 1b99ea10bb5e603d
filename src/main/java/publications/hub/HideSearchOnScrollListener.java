/*
 * Hides the search view's keyboard whenever the attached list scrolls vertically.
 */
package publications.hub;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchView;

public final class HideSearchOnScrollListener extends RecyclerView.OnScrollListener {
    public final PublicationsSearchController fragment;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // RecyclerView also calls onScrolled with a dy of 0, for example after a layout pass or a
        // horizontal-only move. Those calls leave the keyboard alone.
        if (dy != 0) {
            SearchView searchView = this.fragment.searchView;
            // When the controller's searchView is null, nothing happens.
            if (searchView != null) {
                searchView.hideKeyboard();
            }
        }
    }

    public HideSearchOnScrollListener(PublicationsSearchController searchController) {
        this.fragment = searchController;
    }
}
