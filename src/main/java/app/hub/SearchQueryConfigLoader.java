/*
 * An Action that takes the current service from the ServiceLocator's review provider and fetches
 * ImageUrlApi.getThumbnailUrl's string for it. That string is stored as the search view model's
 * query, and nothing happens when there is no current service.
 */
package app.hub;

import app.catalog.ImageUrlApi;
import app.di2.ServiceLocator;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.rxjava3.functions.Action;

public final class SearchQueryConfigLoader implements Action {
    public final SearchViewModel2 viewModel;

    public SearchQueryConfigLoader(SearchViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        if (service != null) {
            SearchViewModel2 searchViewModel2 = viewModel;
            // blockingGet blocks the calling thread until the result arrives and rethrows any
            // error out of run.
            Object e = ImageUrlApi.getThumbnailUrl(service).blockingGet();
            String s = (String) e;
            searchViewModel2.setSearchQuery(s);
        }
    }
}
