/*
 * On a click, turns the search view's search off and then empties the search text field.
 */
package app.publications.listeners;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.SearchView;

public final class SearchClearTextClickListener implements View.OnClickListener {
    public final SearchView searchView;

    public SearchClearTextClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        SearchView.setSearchActive$default(this.searchView, false, 1);
        // Setting empty text fires any TextWatcher attached to the field, just as deleting by hand
        // would.
        this.searchView.getSearchEditText().setText("");
    }
}
