/*
 * Converts a search Resource into a Resource of Boolean describing its status. Idle becomes
 * Loading, and Loading stays Loading only while it holds no earlier data. Errors keep their
 * message, and a Success with a null or empty collection becomes an Error naming the query.
 */
package app.hub;

import app.core.Resource;
import util.Dimens;
import java.util.Collection;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Collection;

public final class SearchResultMapper<I, O> implements androidx.arch.core.util.Function<I, O> {
    public final SearchViewModel2 viewModel;

    public SearchResultMapper(SearchViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public O apply(I o) {
        Resource resourceData = (Resource) o;
        Resource result;
        if (resourceData instanceof Resource.Idle) {
            result = new Resource.Loading<>(null, false);
        } else if (resourceData instanceof Resource.Loading) {
            Object oldData = ((Resource.Loading) resourceData).getValue();
            if (oldData == null) {
                result = new Resource.Loading<>(null, false);
            } else {
                // Loading that already holds data counts as Success(true), so a reload over
                // existing results is not shown as loading.
                result = new Resource.Success<>(true, false);
            }
        } else if (resourceData instanceof Resource.Error) {
            result = new Resource.Error<>(((Resource.Error) resourceData).getMessage(), false, null, false);
        } else if (resourceData instanceof Resource.Success) {
            Collection data = (Collection) ((Resource.Success) resourceData).value;
            if (data == null || data.isEmpty()) {
                String text = Dimens.getString(viewModel, R.string.error_searching);
                // error_searching is a format string, and the repository's query text fills its
                // placeholder, so a query of rain gives the no-results text naming rain.
                String message = String.format(text, viewModel.repository.queryText);
                result = new Resource.Error<>(message, false, null, false);
            } else {
                result = new Resource.Success<>(true, false);
            }
        } else {
            // Any other Resource subtype is treated as Success(true).
            result = new Resource.Success<>(true, false);
        }

        return (O) result;
    }
}
