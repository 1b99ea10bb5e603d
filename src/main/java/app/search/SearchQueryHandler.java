/*
 * Reacts to each debounced search query of a PublicationsViewModel. An empty text cancels running
 * requests and clears the results. A text or sorting that differs from the current state starts a
 * new search, while a repeat of the current query is ignored. A new search stores a new filter,
 * marks results as Loading and subscribes the handlers that map, store or report the outcome.
 */
package app.search;

import app.core.Resource;
import app.issues.ServiceHelper;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public final class SearchQueryHandler<T> implements Consumer {
    public final PublicationsViewModel viewModel;

    public SearchQueryHandler(PublicationsViewModel publicationsViewModeln) {
        this.viewModel = publicationsViewModeln;
    }

    @Override
    public void accept(Object obj) {
        PublicationsSearchQuery searchQuery = (PublicationsSearchQuery) obj;
        if (searchQuery.getText().length() == 0) {
            this.viewModel.cancelRequests();
            this.viewModel.clearResults();
        } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.viewModel.filter.query, searchQuery.getText()) || this.viewModel.sorting != searchQuery.getSorting()) {
            // sorting is stored before the service lookup, so it changes even when no service is
            // found and no search starts.
            this.viewModel.sorting = searchQuery.getSorting();
            PublicationsViewModel viewModel2 = this.viewModel;
            String queryText = searchQuery.getText();
            // The first service of the current filter is preferred; the helper lookup is used only
            // when the filter has none, and a null service stops the search.
            Service service = !viewModel2.filter.services.isEmpty() ? viewModel2.filter.services.get(0) : ServiceHelper.getService("ServiceLocator.getInstance()");
            if (service != null) {
                NewspaperFilter filter = viewModel2.filter.clone();
                filter.query = queryText;
                filter.setService(service);
                // The new filter is stored before cancelling, and the same object goes to
                // PublicationsSearchMapper for the result.
                viewModel2.filter = filter;
                viewModel2.cancelRequests();
                Object d = viewModel2.results.getValue();
                kotlin.jvm.internal.Intrinsics.checkNotNull(d);
                // This Loading instance is the token both handlers compare with results, so a
                // later query's Loading causes this search's outcome to be ignored.
                Resource.Loading request = ((Resource) d).toLoading();
                viewModel2.results.setValue(request);
                // retry(3) repeats the search request up to three more times before the error
                // handler sees a failure.
                viewModel2.searchDisposable = viewModel2.searchRepository.search(service, queryText != null ? queryText : "", 0, viewModel2.sorting).retry(3L).map(new PublicationsSearchMapper(viewModel2, filter)).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchResultHandler(viewModel2, request), new PublicationsSearchErrorHandler(viewModel2, request));
            }
        }
    }
}
