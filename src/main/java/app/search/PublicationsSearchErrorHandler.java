/*
 * Handles a failed publication search started by SearchQueryHandler. The Loading resource that the
 * request set on results acts as a token. The error is written only while results still holds that
 * value, so a superseded search cannot overwrite a newer one's state.
 */
package app.search;

import app.core.Resource;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import io.reactivex.rxjava3.functions.Consumer;

public final class PublicationsSearchErrorHandler<T> implements Consumer {
    public final PublicationsViewModel viewModel;
    public final Resource.Loading request;

    public PublicationsSearchErrorHandler(PublicationsViewModel publicationsViewModel, Resource.Loading resource) {
        this.viewModel = publicationsViewModel;
        this.request = resource;
    }

    @Override
    public void accept(Object obj) {
        boolean equal;
        equal = kotlin.jvm.internal.Intrinsics.areEqual(this.viewModel.results.getValue(), this.request);
        if (equal) {
            androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>> liveData = this.viewModel.results;
            Object d = this.viewModel.results.getValue();
            kotlin.jvm.internal.Intrinsics.checkNotNull(d);
            // The throwable is not used; the error carries an empty message and true as its second
            // argument.
            liveData.setValue(((Resource) d).toError("", true));
        }
    }
}
