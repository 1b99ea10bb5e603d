package collection.viewmodel;

import app.ads.ErrorMapper;

public final class ListErrorConsumer implements yl.e_2<Throwable> {
    public final CollectionViewModel viewModel;

    public ListErrorConsumer(CollectionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable it) {
        viewModel._collectionsLiveData.setValue(ErrorMapper.toError(it, viewModel.getApplication()));
    }
}
