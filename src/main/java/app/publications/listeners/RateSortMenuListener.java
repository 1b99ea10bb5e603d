/*
 * Handles the rate entry of the publications sort menu. It closes the toolbar's sort popup if one
 * is open and sets the held filter's sort type to Rate. It then hands that filter to the toolbar
 * and, when a details listener is set, reports the new sort to it.
 */
package app.publications.listeners;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

import publications.home.ListPopup;
import menu.MenuItem2;

public final class RateSortMenuListener implements MenuItem2.OnItemClickListener {
    public final PublicationsListToolbar toolbar;
    public final NewspaperFilter filter;

    public RateSortMenuListener(PublicationsListToolbar publicationsListToolbar, NewspaperFilter newspaperFilter) {
        this.toolbar = publicationsListToolbar;
        this.filter = newspaperFilter;
    }

    @Override
    public final void onItemClick(View view, MenuItem2 menuItem, int i) {
        PublicationsListToolbar.DetailsListener listener;
        ListPopup sortPopup = this.toolbar.sortPopup;
        // The popup may never have been created, so a null popup is skipped.
        if (sortPopup != null) {
            sortPopup.dismiss();
        }
        NewspaperFilter selectedFilter = this.filter;
        // Changes the filter instance given at construction in place, so every other holder of the
        // same object also sees the Rate sort.
        selectedFilter.setSortType(NewspaperFilter.SortType.Rate);
        this.toolbar.applyFilter(selectedFilter);
        listener = this.toolbar.getDetailsListener();
        if (listener != null) {
            listener.onSortChanged(selectedFilter);
        }
    }
}
