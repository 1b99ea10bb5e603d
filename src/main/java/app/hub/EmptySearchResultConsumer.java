/*
 * An RxJava consumer that, whatever value it gets, puts the details view model's titleResult into
 * a Loading state with no data.
 */
package app.hub;

import app.core.Resource;
import io.reactivex.rxjava3.functions.Consumer;

public final class EmptySearchResultConsumer<T> implements Consumer {
    public final PublicationDetailsViewModel viewModel;

    public EmptySearchResultConsumer(PublicationDetailsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object disposable) {
        // postValue may be called from any thread, and observers get the value once the main
        // thread runs.
        viewModel.titleResult.postValue(new Resource.Loading<>(null, false));
    }
}
