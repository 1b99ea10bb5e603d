/*
 * Adapts list-toolbar callbacks onto the publications presenter. When the presenter has a parent,
 * filter changes go to the outer toolbar listener; otherwise they open a filtered list through the
 * page controller. Mode changes and applied filters are ignored in books mode.
 */
package publications.hub;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.ViewMode;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import app.hub.SearchViewContract;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarActionsAdapter implements PublicationsListToolbar.Listener {
    public final PublicationsPresenter controller;
    /**
     * Outer listener; it may be null, in which case a nested presenter drops filter changes.
     */
    public final PublicationsToolbar.Listener listener;

    public ToolbarActionsAdapter(PublicationsPresenter publicationsPresenter, PublicationsToolbar.Listener toolbarListener) {
        this.controller = publicationsPresenter;
        this.listener = toolbarListener;
    }

    @Override // com.evsanor.pressreader.android.publications.view.PublicationsListToolbar.Listener
    public void onFilterChanged(NewspaperFilter newspaperFilter) {
        Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
        // A presenter with a parent controller does not navigate itself; it passes the filter
        // outward.
        if (this.controller.getParentController() != null) {
            PublicationsToolbar.Listener toolbarListener = this.listener;
            if (toolbarListener != null) {
                toolbarListener.onFilterChanged(newspaperFilter);
                return;
            }
            return;
        }
        // The last argument is true only when the filter names no publication. Example: cid null
        // and cids empty gives true; any cid gives false.
        this.controller.getPageController().showFilteredPublications(this.controller.getRouter(), false, newspaperFilter, !(newspaperFilter.cid != null || (newspaperFilter.getCids().isEmpty() ^ true)));
    }

    @Override // com.evsanor.pressreader.android.publications.view.PublicationsListToolbar.Listener
    public void onModeChanged(ViewMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        if (this.controller.booksMode) {
            return;
        }
        // Stores the mode on the presenter first, then pushes it to the list view if one exists.
        this.controller.setViewMode(mode);
        PublicationsListView publicationsListView = this.controller.publicationsList;
        if (publicationsListView != null) {
            publicationsListView.setMode(mode);
        }
    }

    @Override // com.evsanor.pressreader.android.publications.view.PublicationsListToolbar.Listener
    public void onFilterApplied(NewspaperFilter newspaperFilter) {
        Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
        if (this.controller.booksMode) {
            return;
        }
        // viewModel is late-initialized; reaching it before assignment throws an exception naming
        // viewModel.
        SearchViewContract searchViewContract = this.controller.viewModel;
        if (searchViewContract != null) {
            searchViewContract.applyFilter(newspaperFilter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
