/*
 * Handles an error from the search stream by printing its stack trace and setting searchState to
 * an Error with the server-contact error text. The data held by the previous state is passed
 * along, so results already loaded are kept with the error.
 */
package app.hub;

import app.core.Resource;
import util.Dimens;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorMessageConsumer<T> implements Consumer {
    public final SearchViewModel2 viewModel;

    public ErrorMessageConsumer(SearchViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        ((Throwable) o).printStackTrace();

        androidx.lifecycle.MutableLiveData publicationsResult = viewModel.searchState;

        Object initialData = publicationsResult.getValue();
        // Throws NullPointerException when searchState has no value yet, so it must be set before
        // any error can arrive here.
        Objects.requireNonNull(initialData);
        Resource initialResource = (Resource) initialData;

        String errorMessage = Dimens.getString(viewModel, R.string.error_contacting_server);

        Object publications2 = viewModel.searchState.getValue();
        Objects.requireNonNull(publications2);
        Object previousData = ((Resource) publications2).getData();

        publicationsResult.setValue(new Resource.Error<>(errorMessage, true, previousData, false));
    }
}
