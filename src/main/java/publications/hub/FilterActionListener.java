/*
 * Routes hub adapter events to the publications hub controller: opening a category, tapping a
 * banner's filter, or picking a hub filter entry. Each event ends in a call to openCategory or
 * openFilter on the same host.
 */
package publications.hub;

import android.view.View;

import app.banner.BannerItem;
import app.publications.hub.HubAdapter;
import catalog.Category;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import kotlin.jvm.internal.Intrinsics;

public final class FilterActionListener implements HubAdapter.Listener {
    public final PublicationsHubController host;

    public FilterActionListener(PublicationsHubController publicationsHubController) {
        this.host = publicationsHubController;
    }

    @Override // app.publications.hub.HubAdapter.Listener
    public void onFilterOpened(Category category, NewspaperFilter newspaperFilter) {
        this.host.openCategory(category, newspaperFilter);
    }

    @Override // app.publications.hub.HubAdapter.Listener
    public void onFilterItemClicked(BannerItem bannerItem, View view) {
        BasePublicationsController controller = this.host;
        NewspaperFilter newspaperFilter = bannerItem.filter;
        // The banner must carry a filter; a null one fails here, reported as filter.filter, before
        // openFilter is reached.
        Intrinsics.checkNotNullExpressionValue(newspaperFilter, "filter.filter");
        controller.openFilter(newspaperFilter, view);
    }

    @Override // app.publications.hub.HubAdapter.Listener
    public void onHubFilterSelected(HubItem.NewspaperFilter newspaperFilter) {
        Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
        // No view is passed for a hub filter pick, unlike the banner path, which hands over the
        // tapped view.
        this.host.openFilter(newspaperFilter.getFilter(), null);
    }
}
