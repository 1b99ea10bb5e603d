/*
 * Turns an error from the title request into the details view model's titleResult, letting
 * ResourceHelper.errorFrom build the Error resource from the throwable and the view model's app.
 */
package app.hub;

import app.ads.ResourceHelper;
import app.core.Resource;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorResultConsumer<T> implements Consumer {
    public final PublicationDetailsViewModel viewModel;

    public ErrorResultConsumer(PublicationDetailsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        androidx.lifecycle.MutableLiveData<Resource<String>> titleResult = viewModel.titleResult;
        // setValue, unlike postValue, must be called on the main thread.
        titleResult.setValue(ResourceHelper.errorFrom(throwable, viewModel.app));
    }
}
