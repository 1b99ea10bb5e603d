package app.search;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import catalog.NewspaperFilters;

import java.util.List;

public final class NewspaperListFilter<T, R> implements yl.h_2 {
    public final NewspaperFilter filter;

    public NewspaperListFilter(NewspaperFilter newspaperFilter) {
        this.filter = newspaperFilter;
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        e7.p_2.e(list, "it");
        // sortType is read from the filter when apply runs, not at construction, so later changes
        // to it take effect.
        return NewspaperFilters.sortNewspapers(list, this.filter.sortType, null, 2);
    }
}
