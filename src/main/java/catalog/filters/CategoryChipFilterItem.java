package catalog.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CategoryChipFilterItem extends FilterItem {

    public final NewspaperFilter filter;

    public final List<HubItem.Category> categories;

    public final View view;

    public CategoryChipFilterItem(NewspaperFilter newspaperFilter, List<HubItem.Category> list, View view) {
        // Only filter goes through Intrinsics.checkNotNullParameter. The categories list and view are stored as passed and
        // may be null.
        Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
        this.filter = newspaperFilter;
        this.categories = list;
        this.view = view;
    }
}
