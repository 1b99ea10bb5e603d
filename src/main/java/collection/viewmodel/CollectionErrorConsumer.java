package collection.viewmodel;

import app.ads.ErrorMapper;

public final class CollectionErrorConsumer implements yl.e_2<Throwable> {
    public final CollectionViewModel viewModel;

    public CollectionErrorConsumer(CollectionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable it) {
        viewModel._catalogLiveData.setValue(ErrorMapper.toError(it, viewModel.getApplication()));
    }
}
