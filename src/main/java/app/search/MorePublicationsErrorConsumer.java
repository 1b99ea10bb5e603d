package app.search;

import app.core.Resource;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * On a failed further page, turns the still-current Loading state into an error that keeps the
 * publications already listed.
 */
public final class MorePublicationsErrorConsumer implements Consumer<Throwable> {
    public final PublicationsViewModel viewModel;
    public final Resource.Loading<PublicationsSearchResult> request;

    public MorePublicationsErrorConsumer(PublicationsViewModel viewModel, Resource.Loading<PublicationsSearchResult> request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void accept(Throwable error) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(viewModel.results.getValue(), request)) {
            viewModel.results.setValue(request.toError("", true));
        }
    }
}
