/*
 * Implements the filtered list toolbar's listener by passing each of its three callbacks (filter
 * changed, mode changed and filter applied) unchanged to one ToolbarActionsAdapter.
 */
package publications.hub;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.ViewMode;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

/**
 * The details listener of a filtered publications list's toolbar; the routing is in
 * {@link ToolbarActionsAdapter}.
 */
public final class DetailsToolbarListener implements PublicationsListToolbar.Listener {
    private final ToolbarActionsAdapter delegate;

    public DetailsToolbarListener(PublicationsPresenter presenter, PublicationsToolbar.Listener toolbarListener) {
        // The adapter is built once, here, from the presenter and the toolbar listener, and every
        // callback of this instance goes to that same adapter.
        this.delegate = new ToolbarActionsAdapter(presenter, toolbarListener);
    }

    @Override
    public void onFilterChanged(NewspaperFilter filter) {
        delegate.onFilterChanged(filter);
    }

    @Override
    public void onModeChanged(ViewMode mode) {
        delegate.onModeChanged(mode);
    }

    @Override
    public void onFilterApplied(NewspaperFilter filter) {
        delegate.onFilterApplied(filter);
    }
}
