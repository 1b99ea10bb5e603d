package collections2;

import androidx.lifecycle.MutableLiveData;

import app.core.Resource;

import model.CollectionSet;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Replaces the Loading state of collectionsData with Success, holding the fetched set.
 */
public final class CollectionsSuccessConsumer<T> implements Consumer<CollectionSet> {

    public final CollectionsViewModel viewModel;

    public CollectionsSuccessConsumer(CollectionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(CollectionSet collectionSet) {
        MutableLiveData<Resource<CollectionSet>> collectionsData = this.viewModel.collectionsData;
        collectionsData.setValue(new Resource.Success(collectionSet, false));
    }
}
