package app.hub;

import app.core.Resource;

public final class SearchQueryConsumer<T> implements yl.e_2 {
    public final PublicationDetailsViewModel viewModel;

    public SearchQueryConsumer(PublicationDetailsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        String str = (String) o;
        androidx.lifecycle.q_2<Resource<String>> titleResult = viewModel.titleResult;
        // Every emitted string is wrapped in a success resource for titleResult.
        titleResult.l(new Resource.Success<>(str, false, 2));
    }
}
