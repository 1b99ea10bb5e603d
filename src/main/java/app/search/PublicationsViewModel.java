/*
 * Holds the state of a publication search and drives it from a stream of queries. Queries pushed
 * into queryProcessor are debounced by 300 ms and handed on the main thread to SearchQueryHandler.
 * That handler updates filter, sorting and results and starts searches through searchRepository.
 * The Loading value placed in results identifies the running search to its result and error
 * handlers. clearResults and cancelRequests are the reset steps used when the query text becomes
 * empty.
 */
package app.search;

import app.billing2.ResultUtils;
import app.core.Resource;
import app.sorting.SortingOptions;
import catalog.NewspaperFilters;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.processors.PublishProcessor;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableHide;
import io.reactivex.rxjava3.disposables.Disposable;

public final class PublicationsViewModel {
    public final PublishProcessor<PublicationsSearchQuery> queryProcessor = PublishProcessor.create();
    /**
     * Resolved on first use through ServiceLocatorProvider, giving the newspaper provider that
     * PublicationsSearchMapper uses to look up cids.
     */
    public final kotlin.Lazy serviceLocator = kotlin.LazyKt.lazy(ServiceLocatorProvider.INSTANCE);
    public final SortingOptions searchRepository;
    public final int pageSize;
    public NewspaperFilter filter = NewspaperFilters.createAllFilter();
    public final androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>> results = new androidx.lifecycle.MutableLiveData<>();
    public Disposable searchDisposable;
    public SortingOptions.SortingOption sorting;
    public Disposable queryDisposable;
    public Disposable featuredDisposable;

    public final boolean clearResults() {
        filter = NewspaperFilters.createAllFilter();
        // Returns true only when results was reset; an Idle value is left as it is, though filter
        // is reset in both cases.
        if (!(results.getValue() instanceof Resource.Idle)) {
            ResultUtils.resetToEmpty(results);
            return true;
        }
        return false;
    }

    public PublicationsViewModel(int pageSize, int i) {
        // Bit 0 of i selects the default page size.
        if ((i & 1) != 0) {
            // So new PublicationsViewModel(24, 1) gets 18, while (24, 0) keeps 24.
            pageSize = 18;
        }
        this.pageSize = pageSize;
        this.searchRepository = new SortingOptions(pageSize);
        this.sorting = SortingOptions.SortingOption.Relevance;
        // results is set to Idle before the query subscription starts, so handlers that require a
        // non-null value find one.
        this.results.setValue(new Resource.Idle<>());
        // Only the last query of a burst within 300 ms reaches the handler, so typing "a" then
        // "ab" quickly delivers just "ab".
        this.queryDisposable = new FlowableHide<>(this.queryProcessor).debounce(300L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchQueryHandler<>(this));
    }

    /**
     * Each disposed reference is cleared, so a second call does nothing; queryDisposable is not
     * touched here.
     */
    public final void cancelRequests() {
        Disposable disposable = this.featuredDisposable;
        if (disposable != null) {
            disposable.dispose();
            this.featuredDisposable = null;
        }
        Disposable disposable2 = this.searchDisposable;
        if (disposable2 != null) {
            disposable2.dispose();
            this.searchDisposable = null;
        }
    }
}
