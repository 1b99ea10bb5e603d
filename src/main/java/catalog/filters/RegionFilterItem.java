package catalog.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import e7.p_2;

public final class RegionFilterItem extends FilterItem {

    public final RegionsInfo regionsInfo;

    public final View view;

    public RegionFilterItem(NewspaperFilter newspaperFilter, RegionsInfo regionsInfo, View view) {
        // The filter argument only goes through p_2.e. The item keeps just regionsInfo and view.
        p_2.e(newspaperFilter, "filter");
        p_2.e(regionsInfo, "regionsInfo");
        this.regionsInfo = regionsInfo;
        this.view = view;
    }
}
