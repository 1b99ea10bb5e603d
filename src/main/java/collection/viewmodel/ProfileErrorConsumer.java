package collection.viewmodel;

import app.ads.ErrorMapper;

public final class ProfileErrorConsumer implements yl.e_2<Throwable> {
    public final CollectionViewModel viewModel;

    public ProfileErrorConsumer(CollectionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable it) {
        viewModel._profileIdLiveData.setValue(ErrorMapper.toError(it, viewModel.getApplication()));
    }
}
