/*
 * Chooses the newspaper source for a filter. A true flag returns the given items unchanged. A
 * false flag loads newspapers for the filter from the repository and maps them through
 * ListFilterMapper, which receives this mapper. Either way the result is a Single of a list.
 */
package app.search;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.data.newspaper.ServiceResult;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

public final class NewspaperFilterMapper<T, R> implements Function {
    public final LatestIssuesRepository $owner;
    public final List $items;
    public final NewspaperFilter $filter;

    @Override
    public Object apply(Object o) {
        Boolean it = (Boolean) o;
        Intrinsics.checkNotNullParameter(it, "it");
        return it.booleanValue() ? Single.just(this.$items) : $owner.repository.getValue().loadNewspapers($filter).map(new ListFilterMapper<>(this));
    }

    public NewspaperFilterMapper(LatestIssuesRepository owner, List items, NewspaperFilter filter) {
        $owner = owner;
        $items = items;
        $filter = filter;
    }
}
