/*
 * List entry carrying a RegionsInfo and a view for region filtering, where the view may be null.
 */
package catalog.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import kotlin.jvm.internal.Intrinsics;

public final class RegionFilterItem extends FilterItem {

    public final RegionsInfo regionsInfo;

    public final View view;

    public RegionFilterItem(NewspaperFilter newspaperFilter, RegionsInfo regionsInfo, View view) {
        // The filter argument only goes through Intrinsics.checkNotNullParameter. The item keeps just regionsInfo and view.
        Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
        // A null regionsInfo throws here, so the regionsInfo field is never null once the object
        // exists.
        Intrinsics.checkNotNullParameter(regionsInfo, "regionsInfo");
        this.regionsInfo = regionsInfo;
        this.view = view;
    }
}
