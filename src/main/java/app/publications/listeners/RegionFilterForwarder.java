/*
 * Relays a region picked in the region adapter to the filter view's listener. The listener is read
 * on each call, and when none is set the selection is dropped.
 */
package app.publications.listeners;

import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import kotlin.jvm.internal.Intrinsics;
import app.publications.hub.RegionAdapter;

public final class RegionFilterForwarder implements RegionAdapter.RegionSelectionListener {
    public final PublicationsFilterView filterView;

    public RegionFilterForwarder(PublicationsFilterView publicationsFilterView) {
        this.filterView = publicationsFilterView;
    }

    @Override
    public void onRegionSelected(Region region) {
        // A null region throws NullPointerException before anything is forwarded.
        Intrinsics.checkNotNullParameter(region, "region");
        PublicationsFilterView.FilterListener listener = filterView.getListener();
        if (listener != null) {
            listener.onRegionSelected(region);
        }
    }
}
