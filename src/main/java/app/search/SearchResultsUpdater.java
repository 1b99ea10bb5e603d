/*
 * Rx success consumer for article search that merges newly received articles into a result list.
 * While this search's Loading value is still current, it posts them as Resource.Success together
 * with the query text.
 */
package app.search;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import app.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import feed.FeedItem;

import app.search.model.SearchParams;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultsUpdater<T> implements Consumer {
    public final SearchDataSource repository;
    public final Resource.Loading expected;
    public final SearchParams searchParams;

    public SearchResultsUpdater(SearchDataSource repository, Resource.Loading expected, SearchParams searchParams) {
        this.repository = repository;
        this.expected = expected;
        this.searchParams = searchParams;
    }

    @Override
    public void accept(Object o) {
        List newArticles = (List) o;
        ArrayList<FeedItem> resultList = new ArrayList<>();

        SearchDataSource repository = this.repository;
        Intrinsics.checkNotNullExpressionValue(newArticles, "newArticles");
        // The merge always starts from a new empty list, and it runs even when the result is later
        // discarded as stale.
        SearchDataSource.mergeArticles(repository, resultList, newArticles);

        // Comparing against the Loading value this search set keeps a late response from
        // overwriting a newer search; if another value is current, the merged list is thrown away.
        if (Intrinsics.areEqual(this.repository.articlesLiveData.getValue(), this.expected)) {
            androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> liveData = this.repository.articlesLiveData;
            String text = this.searchParams.request.getQuery();
            Intrinsics.checkNotNullExpressionValue(text, "params.params.text");
            ArticlesSearchResult result = new ArticlesSearchResult(resultList, 0, text);
            liveData.setValue(new Resource.Success<>(result, false));
        }
    }
}
