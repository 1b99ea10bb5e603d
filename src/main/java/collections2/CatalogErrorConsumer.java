/*
 * Turns a failed catalog lookup from CollectionsViewModel into an error state on that view model's
 * catalogData, built by ResourceHelper.errorFrom from the throwable and the application.
 */
package collections2;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.catalog.Publication;

import app.core.Resource;

import app.ads.ResourceHelper;

import io.reactivex.rxjava3.functions.Consumer;

public final class CatalogErrorConsumer<T> implements Consumer<Throwable> {

    public final CollectionsViewModel viewModel;

    public CatalogErrorConsumer(CollectionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable it) {
        MutableLiveData<Resource<Publication>> catalogData = this.viewModel.catalogData;
        Application application = this.viewModel.getApplication();
        // The view model subscribes this after observeOn(mainThread), which LiveData.setValue
        // needs because it must run on the main thread.
        catalogData.setValue(ResourceHelper.errorFrom(it, application));
    }
}
