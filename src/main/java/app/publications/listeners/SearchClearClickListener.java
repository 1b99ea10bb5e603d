/*
 * On a click, turns the search view's search off through its setSearchActive helper, called with
 * false and flag 1.
 */
package app.publications.listeners;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.SearchView;

public final class SearchClearClickListener implements View.OnClickListener {
    public final SearchView searchView;

    public SearchClearClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        SearchView.setSearchActive$default(this.searchView, false, 1);
    }
}
