/*
 * Delivers a tap on a region row to the owning RegionAdapter's selection listener, with the bound
 * region.
 */
package app.publications.hub;

import android.view.View;

import app.publications.hub.RegionAdapter.RegionSelectionListener;
import app.publications.hub.RegionAdapter.RegionViewHolder;
import com.evsanor.pressreader.android.publications.model.Region;

public final class RegionClickListener implements View.OnClickListener {
    public final RegionViewHolder holder;
    public final Region region;

    public RegionClickListener(RegionViewHolder regionViewHolder, Region region) {
        this.holder = regionViewHolder;
        this.region = region;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener is looked up when the tap happens, so it may be set after binding; with
        // none set, nothing happens.
        RegionSelectionListener regionSelectionListener = this.holder.adapter.listener;
        if (regionSelectionListener != null) {
            regionSelectionListener.onRegionSelected(this.region);
        }
    }
}
