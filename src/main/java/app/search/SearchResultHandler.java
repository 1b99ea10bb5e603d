/*
 * Stores a finished publication search in the view model's results as a Success that carries the
 * whole search result and a flag for more pages.
 */
package app.search;

import app.core.Resource;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

public final class SearchResultHandler<T> implements Consumer {
    public final PublicationsViewModel viewModel;
    public final Resource.Loading request;

    public SearchResultHandler(PublicationsViewModel publicationsViewModel, Resource.Loading resource) {
        this.viewModel = publicationsViewModel;
        this.request = resource;
    }

    @Override
    public void accept(Object obj) {
        PublicationsSearchResult publicationsSearchResult = (PublicationsSearchResult) obj;
        // Results of a superseded request are ignored.
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.viewModel.results.getValue(), this.request)) {
            List newspapers = (List) publicationsSearchResult.getNewspapers().getData();
            // A page counts as full, so more may follow, only when exactly pageSize newspapers
            // came back: with 18, a list of 18 gives true and 17 gives false, and missing data
            // gives false.
            boolean pages = newspapers != null && newspapers.size() == this.viewModel.pageSize;
            this.viewModel.results.setValue(new Resource.Success<>(publicationsSearchResult, pages));
        }
    }
}
