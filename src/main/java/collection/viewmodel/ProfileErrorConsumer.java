/*
 * Error callback for the owner-profile lookup. It maps the throwable through ErrorMapper into the
 * profile id live data.
 */
package collection.viewmodel;

import app.ads.ErrorMapper;
import io.reactivex.rxjava3.functions.Consumer;

public final class ProfileErrorConsumer implements Consumer<Throwable> {
    public final CollectionViewModel viewModel;

    public ProfileErrorConsumer(CollectionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable it) {
        viewModel._profileIdLiveData.setValue(ErrorMapper.toError(it, viewModel.getApplication()));
    }
}
