/*
 * Logs each filter update and passes its topLevelFilters to the hub controller's setItems.
 */
package publications.hub;

import app.hub.FilterDataSource;
import logging.Logger2;

public final class ToolbarObserver<T> implements androidx.lifecycle.Observer {
    public final PublicationsHubController fragment;

    @Override
    public final void onChanged(Object obj) {
        FilterDataSource.FilterData filterData = (FilterDataSource.FilterData) obj;
        Logger2.d("PublicationsHub", "bindToolbar 2");
        fragment.setItems(filterData.topLevelFilters);
    }

    public ToolbarObserver(PublicationsHubController publicationsHubController) {
        this.fragment = publicationsHubController;
    }
}
