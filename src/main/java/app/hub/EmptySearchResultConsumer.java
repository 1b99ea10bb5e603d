package app.hub;

import app.core.Resource;

public final class EmptySearchResultConsumer<T> implements yl.e_2 {
    public final PublicationDetailsViewModel viewModel;

    public EmptySearchResultConsumer(PublicationDetailsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Runs on subscription; the disposable is ignored and titleResult gets a loading resource with
     * no data.
     */
    @Override
    public void accept(Object disposable) {
        viewModel.titleResult.i(new Resource.Loading<>(null, false, 3));
    }
}
