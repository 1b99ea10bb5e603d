/*
 * Error callback for the user-collections request. It maps the throwable through ErrorMapper into
 * the view model's collections live data.
 */
package collection.viewmodel;

import app.ads.ErrorMapper;
import io.reactivex.rxjava3.functions.Consumer;

public final class ListErrorConsumer implements Consumer<Throwable> {
    public final CollectionViewModel viewModel;

    public ListErrorConsumer(CollectionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable it) {
        viewModel._collectionsLiveData.setValue(ErrorMapper.toError(it, viewModel.getApplication()));
    }
}
