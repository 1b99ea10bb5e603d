/*
 * Publishes each string it receives as a Success in the details view model's titleResult. It uses
 * setValue, so observers see it at once and the call must happen on the main thread.
 */
package app.hub;

import app.core.Resource;
import io.reactivex.rxjava3.functions.Consumer;

public final class SearchQueryConsumer<T> implements Consumer {
    public final PublicationDetailsViewModel viewModel;

    public SearchQueryConsumer(PublicationDetailsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        String str = (String) o;
        androidx.lifecycle.MutableLiveData<Resource<String>> titleResult = viewModel.titleResult;
        titleResult.setValue(new Resource.Success<>(str, false));
    }
}
