/*
 * Stores a response list in filterResults as a Success derived from the previous resource and
 * passes that value to the completion callback. There is no stale check, so each arriving response
 * overwrites the last; a null response throws at the not-null check.
 */
package app.search;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.core.Resource;
import kotlin.jvm.functions.Function1;
import app.search.model.SearchHistoryItem;
import io.reactivex.rxjava3.functions.Consumer;

public final class SectionsResponseConsumer<T> implements Consumer {
    public final SearchDataSource $state;
    public final Function1 $completion;

    @Override
    public void accept(Object o) {
        List response = (List) o;
        SearchDataSource viewModel = this.$state;
        Resource<List<SearchHistoryItem>> filterResults = viewModel.filterResults;
        Intrinsics.checkNotNullExpressionValue(response, "response");
        viewModel.filterResults = filterResults.toSuccess(response);
        $completion.invoke(this.$state.filterResults);
    }

    public SectionsResponseConsumer(SearchDataSource state, Function1 completion) {
        $state = state;
        $completion = completion;
    }
}
