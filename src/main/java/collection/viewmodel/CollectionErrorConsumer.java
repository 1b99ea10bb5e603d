/*
 * Error callback for the publication fetch. It maps the throwable through ErrorMapper and posts
 * the result to the view model's catalog live data.
 */
package collection.viewmodel;

import app.ads.ErrorMapper;
import io.reactivex.rxjava3.functions.Consumer;

public final class CollectionErrorConsumer implements Consumer<Throwable> {
    public final CollectionViewModel viewModel;

    public CollectionErrorConsumer(CollectionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable it) {
        viewModel._catalogLiveData.setValue(ErrorMapper.toError(it, viewModel.getApplication()));
    }
}
