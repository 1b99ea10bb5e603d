/*
 * Toolbar filter callbacks for the publications fragment. Only an applied filter acts, opening a
 * page for it through the page controller; previews and mode changes are ignored.
 */
package publications.hub;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.ViewMode;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

public final class PublicationsFilterListener implements PublicationsListToolbar.FilterListener {
    public final PublicationsFragment fragment;

    public PublicationsFilterListener(PublicationsFragment publicationsFragment) {
        this.fragment = publicationsFragment;
    }

    @Override
    public void onFilterPreview(NewspaperFilter newspaperFilter) {
    }

    @Override
    public void onFilterApplied(NewspaperFilter newspaperFilter) {
        // Example: a filter with no cid and no categories gives z false, so openPage's last
        // argument is true.
        boolean z = newspaperFilter.cid != null || !newspaperFilter.categories.isEmpty();
        this.fragment.getPageController().openPage(this.fragment.getRouter(), false, newspaperFilter, !z);
    }

    @Override
    public void onModeChanged(ViewMode viewMode) {
    }
}
