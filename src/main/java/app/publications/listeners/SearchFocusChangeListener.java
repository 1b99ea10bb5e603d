/*
 * On each focus change of the search field, refreshes the search view's state. When focus is lost,
 * it also notifies the search listener if one is set.
 */
package app.publications.listeners;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.SearchView;

public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchFocusChangeListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        SearchView.updateSearchState$default(this.searchView);
        // Gaining focus only refreshes the state; losing focus is the only change reported to the
        // listener.
        if (!z) {
            SearchView.SearchListener listener = this.searchView.getListener();
            if (listener != null) {
                listener.onSearchFocusLost();
            }
        }
    }
}
