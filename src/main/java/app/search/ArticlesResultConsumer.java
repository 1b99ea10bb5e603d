/*
 * Turns a page of newly fetched articles into a Success for articlesLiveData. The previously shown
 * items and the overflowArticles are copied into a new list, and SearchDataSource.mergeArticles
 * merges the new page into it. The list is then wrapped together with the count of prior items and
 * the current query text.
 */
package app.search;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.core.Resource;
import app.search.model.SearchParams;
import io.reactivex.rxjava3.functions.Consumer;

public final class ArticlesResultConsumer<T> implements Consumer {
    public final SearchDataSource $state;
    public final Resource.Loading $previous;
    public final List $items;

    @Override
    public void accept(Object o) {
        List result = (List) o;
        // Stale guard: proceeds only if articlesLiveData.getValue() equals the Loading captured for this
        // request; a result from a superseded search is dropped.
        if (Intrinsics.areEqual(this.$state.articlesLiveData.getValue(), $previous)) {
            // Working on a fresh list leaves $items and overflowArticles untouched by the copy,
            // and the merge receives prior items first with the overflow after them.
            ArrayList list = new ArrayList<>();
            list.addAll($items);
            list.addAll(this.$state.overflowArticles);
            SearchDataSource viewModel = this.$state;
            Intrinsics.checkNotNullExpressionValue(result, "newArticles");
            // mergeArticles gets the combined list and the new page; whatever it leaves in list is
            // what the Success shows.
            SearchDataSource.mergeArticles(viewModel, list, result);
            androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> articlesLiveData = this.$state.articlesLiveData;
            // The count comes from $items alone, before overflow and new articles: with 20 shown
            // items, 5 overflow and a 10-article page it is still 20.
            int size = $items.size();
            SearchParams searchArticleParams = this.$state.searchArticleParams;
            // searchArticleParams is a late-initialized property; reading it before it is set
            // throws here instead of continuing with no query text.
            if (searchArticleParams == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchArticleParams");
                throw null;
            }
            String text = searchArticleParams.request.getQuery();
            Intrinsics.checkNotNullExpressionValue(text, "searchArticleParams.params.text");
            ArticlesSearchResult articlesResult = new ArticlesSearchResult(list, size, text);
            articlesLiveData.setValue(new Resource.Success<>(articlesResult, false));
        }
    }

    public ArticlesResultConsumer(SearchDataSource state, Resource.Loading previous, List items) {
        $state = state;
        $previous = previous;
        $items = items;
    }
}
