/*
 * Runs a text search for a SearchDataSource on each text value. Every value first clears
 * filtersCache, which holds the running search subscription. An empty or null text then resets
 * newspapersResult. Otherwise a new SearchService search with 8 as its second argument is
 * subscribed, retried up to three more times, and delivered on the main thread to ResultPublisher
 * or ErrorHandler.
 */
package app.search;

import app.billing2.ResultUtils;
import com.evsanor.pressreader.android.core.net.SearchService;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public final class SearchTextHandler<T> implements Consumer {
    public final SearchDataSource viewModel;

    public SearchTextHandler(SearchDataSource viewModeln) {
        this.viewModel = viewModeln;
    }

    @Override
    public void accept(Object obj) {
        String str = (String) obj;
        if (str == null || str.length() == 0) {
            SearchDataSource searchViewModel2 = this.viewModel;
            searchViewModel2.filtersCache.clear();
            ResultUtils.resetToEmpty(searchViewModel2.newspapersResult);
            return;
        }
        SearchDataSource searchViewModel22 = this.viewModel;
        searchViewModel22.filtersCache.clear();
        searchViewModel22.filtersCache.add(SearchService.search(str, 8).retry(3L).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultPublisher<>(searchViewModel22), new ErrorHandler<>(searchViewModel22)));
    }
}
