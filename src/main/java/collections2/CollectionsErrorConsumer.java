/*
 * Turns a failed collections fetch into an error state on the view model's collectionsData, built
 * by ResourceHelper.errorFrom from the throwable and the application.
 */
package collections2;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.core.Resource;

import app.ads.ResourceHelper;

import collections.CollectionList;

import io.reactivex.rxjava3.functions.Consumer;

public final class CollectionsErrorConsumer<T> implements Consumer<Throwable> {

    public final CollectionsViewModel viewModel;

    public CollectionsErrorConsumer(CollectionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable it) {
        MutableLiveData<Resource<CollectionList>> collectionsData = this.viewModel.collectionsData;
        Application application = this.viewModel.getApplication();
        // Once Error is set, loadCollections skips new loads until refresh resets the value;
        // loadFeeds may start again.
        collectionsData.setValue(ResourceHelper.errorFrom(it, application));
    }
}
