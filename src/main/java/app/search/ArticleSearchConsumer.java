/*
 * Reacts to each new search parameters value. A non-empty query clears newspapersCache, which
 * receives the fetch subscription, and zeroes the continuation token. It then marks
 * articlesLiveData as Loading while keeping the current data, and subscribes a first-page fetch
 * whose outcome goes to SearchResultsUpdater or SearchErrorHandler. A null parameters object or an
 * empty query instead clears the cache and resets the articles to empty.
 */
package app.search;

import app.billing2.ResultUtils;
import kotlin.jvm.internal.Intrinsics;
import app.core.Resource;
import app.search.model.SearchParams;
import io.reactivex.rxjava3.functions.Consumer;

public final class ArticleSearchConsumer<T> implements Consumer {
    public final SearchDataSource $state;

    @Override
    public void accept(Object o) {
        SearchParams searchParams = (SearchParams) o;
        if (searchParams != null) {
            String query = searchParams.request.getQuery();
            // The ternary yields 0 only for a non-null, non-empty query, so comparing it with 0
            // selects the has-text branch.
            if ((query != null && query.length() != 0 ? 0 : 1) == 0) {
                SearchDataSource searchViewModel = $state;
                searchViewModel.newspapersCache.clear();
                // Zeroing the token starts the search from its first page; the fetch below is also
                // called with 0.
                searchViewModel.continuationToken = 0;
                Object current = searchViewModel.articlesLiveData.getValue();
                // The live data must already hold a resource here; checkNotNull throws when it is
                // null.
                Intrinsics.checkNotNull(current);
                // This one Loading instance is both set on the live data and handed to the two
                // handlers, so they work against the exact object this search installed.
                Resource.Loading e = ((Resource) current).toLoading(((Resource) current).getData(), true);
                searchViewModel.articlesLiveData.setValue(e);
                searchViewModel.newspapersCache.add(searchViewModel.fetchArticles(searchParams.request, searchParams.limit, 0, searchViewModel.sortOrder).subscribe(new SearchResultsUpdater<>(searchViewModel, e, searchParams), new SearchErrorHandler<>(searchViewModel, e)));
                return;
            }
        }
        $state.newspapersCache.clear();
        ResultUtils.resetToEmpty($state.articlesLiveData);
    }

    public ArticleSearchConsumer(SearchDataSource state) {
        $state = state;
    }
}
