/*
 * Maps a loaded newspaper list to the list sorted by its filter's sort type through
 * NewspaperFilters.sortNewspapers; DefaultFilterBuilder passes the same filter it used for
 * loading.
 */
package app.search;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import catalog.NewspaperFilters;

import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public final class NewspaperListFilter<T, R> implements Function {
    public final NewspaperFilter filter;

    public NewspaperListFilter(NewspaperFilter newspaperFilter) {
        this.filter = newspaperFilter;
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
        return NewspaperFilters.sortNewspapers(list, this.filter.getSortType(), null, 2);
    }
}
