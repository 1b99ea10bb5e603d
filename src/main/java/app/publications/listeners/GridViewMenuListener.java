/*
 * Handles the grid entry of the publications view menu. It closes any open sort popup, stores Grid
 * as the toolbar's view mode and reapplies the held filter unchanged. When a details listener is
 * set, the new mode is reported to it.
 */
package app.publications.listeners;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.ViewMode;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

import publications.home.ListPopup;
import menu.MenuItem2;

public final class GridViewMenuListener implements MenuItem2.OnItemClickListener {
    public final PublicationsListToolbar toolbar;
    public final NewspaperFilter filter;

    public GridViewMenuListener(PublicationsListToolbar publicationsListToolbar, NewspaperFilter newspaperFilter) {
        this.toolbar = publicationsListToolbar;
        this.filter = newspaperFilter;
    }

    @Override
    public final void onItemClick(View view, MenuItem2 menuItem, int i) {
        PublicationsListToolbar.DetailsListener listener;
        ListPopup sortPopup = this.toolbar.sortPopup;
        if (sortPopup != null) {
            sortPopup.dismiss();
        }
        PublicationsListToolbar listToolbar = this.toolbar;
        // One Grid value is both written to the toolbar and passed to the listener, so the two
        // never disagree about the mode.
        ViewMode viewMode = ViewMode.Grid;
        listToolbar.viewMode = viewMode;
        // The filter object itself is not changed here; only the view mode differs from what was
        // applied before.
        this.toolbar.applyFilter(this.filter);
        listener = this.toolbar.getDetailsListener();
        if (listener != null) {
            listener.onViewModeChanged(viewMode);
        }
    }
}
