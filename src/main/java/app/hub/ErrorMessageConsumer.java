package app.hub;

import app.core.Resource;
import app.strings.ViewModelStrings;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Objects;

public final class ErrorMessageConsumer<T> implements yl.e_2 {
    public final SearchViewModel2 viewModel;

    public ErrorMessageConsumer(SearchViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        ((Throwable) o).printStackTrace();

        androidx.lifecycle.q_2 publicationsResult = viewModel.publicationsResult;

        Object initialData = publicationsResult.d();
        // Throws NullPointerException when no result has been set yet.
        Objects.requireNonNull(initialData);
        Resource initialResource = (Resource) initialData;

        String errorMessage = ViewModelStrings.getString(viewModel, R.string.error_contacting_server);

        Object publications2 = viewModel.publicationsResult.d();
        Objects.requireNonNull(publications2);
        Object previousData = ((Resource) publications2).getData();

        // The error keeps the previous data, so earlier results are not lost after a failure; the
        // message is the server-contact error string.
        publicationsResult.l(new Resource.Error<>(errorMessage, true, previousData, false));
    }
}
