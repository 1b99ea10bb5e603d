/*
 * Records a failed load by replacing filterResults with an Error derived from its previous value.
 * The Error carries the throwable's message, or an empty string when the throwable has none.
 * Unlike the consumers that take a completion, this one invokes no callback.
 */
package app.search;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.core.Resource;
import app.search.model.SearchHistoryItem;
import io.reactivex.rxjava3.functions.Consumer;

public final class SectionsErrorConsumer<T> implements Consumer {
    public final SearchDataSource $state;

    @Override
    public void accept(Object o) {
        Throwable error = (Throwable) o;
        Intrinsics.checkNotNullParameter(error, "error");
        SearchDataSource viewModel = this.$state;
        Resource<List<SearchHistoryItem>> errorResource = viewModel.filterResults;
        String errorMsg = error.getMessage();
        viewModel.filterResults = errorResource.toError(errorMsg == null ? "" : errorMsg, false);
    }

    public SectionsErrorConsumer(SearchDataSource state) {
        $state = state;
    }
}
