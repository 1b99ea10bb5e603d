package app.search;

import app.billing2.ResultUtils;
import app.core.Resource;
import app.repository.SortingOptions;
import catalog.NewspaperFilters;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.concurrent.TimeUnit;

/**
 * Holds the publications search state; results has a value from construction onward, starting at
 * Idle.
 */
public final class PublicationsViewModel {
    public final qm.b_2<PublicationsSearchQuery> queryProcessor = new qm.b_2<>();
    public final vm.d_2 serviceLocator = xg.b_2.h(ServiceLocatorProvider.INSTANCE);
    public final SortingOptions searchRepository;
    public final int pageSize;
    public NewspaperFilter filter = NewspaperFilters.createAllFilter();
    public final androidx.lifecycle.q_2<Resource<PublicationsSearchResult>> results = new androidx.lifecycle.q_2<>();
    public xl.b_2 searchDisposable;
    public SortingOptions.SortingOption sorting;
    public xl.b_2 queryDisposable;
    public xl.b_2 featuredDisposable;

    /**
     * The filter is always reset; the result is true only when results was not Idle and got reset.
     */
    public final boolean clearResults() {
        filter = NewspaperFilters.createAllFilter();
        if (!(results.d() instanceof Resource.Idle)) {
            ResultUtils.resetToEmpty(results);
            return true;
        }
        return false;
    }

    public PublicationsViewModel(int pageSize, int i) {
        // Bit 0 of i selects the default page size.
        if ((i & 1) != 0) {
            // For example, (0, 1) gives pageSize 18, while (25, 0) keeps 25.
            pageSize = 18;
        }
        this.pageSize = pageSize;
        this.searchRepository = new SortingOptions(new f3.d_2(pageSize, 12));
        this.sorting = SortingOptions.SortingOption.Relevance;
        this.results.l(new Resource.Idle<>());
        // Queries offered to queryProcessor reach SearchQueryHandler through this chain, with a
        // 300 ms interval.
        this.queryDisposable = new em.w_2<>(this.queryProcessor).e(300L, TimeUnit.MILLISECONDS).q(rm.a_2.b).i(wl.a_2.a()).l(new SearchQueryHandler<>(this));
    }

    /**
     * Disposes and forgets both requests, so calling it again does nothing.
     */
    public final void cancelRequests() {
        xl.b_2 disposable = this.featuredDisposable;
        if (disposable != null) {
            disposable.dispose();
            this.featuredDisposable = null;
        }
        xl.b_2 disposable2 = this.searchDisposable;
        if (disposable2 != null) {
            disposable2.dispose();
            this.searchDisposable = null;
        }
    }
}
