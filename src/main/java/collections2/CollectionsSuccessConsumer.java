/*
 * Stores a fetched CollectionList as Success in the view model's collectionsData; both
 * loadCollections' subscription and loadFeeds' doOnSuccess use it.
 */
package collections2;

import androidx.lifecycle.MutableLiveData;

import app.core.Resource;

import collections.CollectionList;

import io.reactivex.rxjava3.functions.Consumer;

public final class CollectionsSuccessConsumer<T> implements Consumer<CollectionList> {

    public final CollectionsViewModel viewModel;

    public CollectionsSuccessConsumer(CollectionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(CollectionList collectionSet) {
        MutableLiveData<Resource<CollectionList>> collectionsData = this.viewModel.collectionsData;
        collectionsData.setValue(new Resource.Success(collectionSet, false));
    }
}
