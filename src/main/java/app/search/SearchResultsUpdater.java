package app.search;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import app.core.Resource;

import e7.p_2;

import feed.FeedItem;

import searchparams.SearchParams;

import yl.e_2;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultsUpdater<T> implements e_2 {
    public final SearchViewModel2 repository;
    public final Resource.Loading expected;
    public final SearchParams searchParams;

    public SearchResultsUpdater(SearchViewModel2 repository, Resource.Loading expected, SearchParams searchParams) {
        this.repository = repository;
        this.expected = expected;
        this.searchParams = searchParams;
    }

    @Override
    public void accept(Object o) {
        List newArticles = (List) o;
        ArrayList<FeedItem> resultList = new ArrayList<>();

        SearchViewModel2 repository = this.repository;
        p_2.d(newArticles, "newArticles");
        SearchViewModel2.mergeArticles(repository, resultList, newArticles);

        if (p_2.a(this.repository.articlesLiveData.d(), this.expected)) {
            androidx.lifecycle.q_2<Resource<ArticlesSearchResult>> liveData = this.repository.articlesLiveData;
            String text = this.searchParams.params.getText();
            p_2.d(text, "params.params.text");
            ArticlesSearchResult result = new ArticlesSearchResult(resultList, 0, text);
            liveData.l(new Resource.Success<>(result,
                    false,
                    2));
        }
    }
}
