/*
 * Handles each debounced query on the main thread. An empty string cancels the running search and
 * then, depending on resetOnEmptyQuery, either clears just the filter's query and empties the
 * results or resets the whole filter through clearResults. A non-empty query starts a search only
 * when it differs from the current query.
 */
package app.search;

import app.billing2.ResultUtils;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class QueryObserver<T> implements Consumer {
    public final SearchViewModel viewModel;

    public QueryObserver(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        String query = (String) obj;
        if (query.length() == 0) {
            this.viewModel.cancelSearch();
            SearchViewModel var10000;
            if (this.viewModel.resetOnEmptyQuery) {
                var10000 = this.viewModel;
                var10000.filter.query = null;
                ResultUtils.resetToEmpty(var10000.resultState);
            } else {
                var10000 = this.viewModel;
                var10000.clearResults();
            }
        } else if (!Objects.equals(this.viewModel.filter.query, query)) {
            this.viewModel.search(query);
        }
    }
}
