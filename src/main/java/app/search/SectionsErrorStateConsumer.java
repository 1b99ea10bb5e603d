/*
 * Records a failed suggestions load as an Error in suggestionsResult, derived from its previous
 * value. The Error carries the throwable's message, or an empty string when it has none, and the
 * new value goes to the completion callback. There is no stale check, so any failure overwrites
 * the current suggestions.
 */
package app.search;

import java.util.List;

import app.core.Resource;
import kotlin.jvm.functions.Function1;
import catalog.SearchItem;
import io.reactivex.rxjava3.functions.Consumer;

public final class SectionsErrorStateConsumer<T> implements Consumer {
    public final SearchDataSource $state;
    public final Function1 $completion;

    @Override
    public void accept(Object o) {
        Throwable error = (Throwable) o;
        SearchDataSource viewModel = this.$state;
        Resource<List<SearchItem>> previous = viewModel.suggestionsResult;
        String str = error.getMessage();
        viewModel.suggestionsResult = previous.toError(str == null ? "" : str, false);
        $completion.invoke(this.$state.suggestionsResult);
    }

    public SectionsErrorStateConsumer(SearchDataSource state, Function1 completion) {
        $state = state;
        $completion = completion;
    }
}
