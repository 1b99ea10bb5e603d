/*
 * Observes a source and recomputes the mediator's Boolean from the search view model's state. On
 * the Articles tab the value is true unless AdUtils.isArticleSearchJsonError reports the articles
 * result as a JSON error. On any other tab it follows isSearchActive.
 */
package app.hub;

import app.ads.AdUtils;
import app.core.Resource;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;

public final class SearchStartedObserver<T> implements androidx.lifecycle.Observer<Object> {
    public final androidx.lifecycle.MediatorLiveData liveData;
    public final SearchViewModel2 viewModel;
    public final Object argument;

    public SearchStartedObserver(androidx.lifecycle.MediatorLiveData liveData, SearchViewModel2 searchViewModel2, Object argument) {
        this.liveData = liveData;
        this.viewModel = searchViewModel2;
        this.argument = argument;
    }

    @Override
    public final void onChanged(Object t) {
        androidx.lifecycle.MutableLiveData liveData = this.liveData;
        SearchViewModel2 searchViewModel2 = viewModel;
        Boolean started = searchViewModel2.isSearchActive().getValue();
        // isSearchActive may hold no value yet, and null is taken as false.
        if (started == null) {
            started = Boolean.FALSE;
        }
        boolean searchStarted = started;
        // The changed value t is ignored, and only the view model's current tab, search state and
        // articles result decide the new value.
        liveData.setValue(
                searchViewModel2.currentTab.getValue() == SearchPagerAdapter.SearchTab.Articles ?
                        !AdUtils.isArticleSearchJsonError((Resource) searchViewModel2.getArticlesResult().getValue()) :
                        searchStarted);
    }
}
