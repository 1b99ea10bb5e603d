package collections2;

import androidx.lifecycle.q_2;

import app.core.Resource;

import model.CollectionSet;

import yl.e_2;

/**
 * Replaces the Loading state of collectionsData with Success, holding the fetched set.
 */
public final class CollectionsSuccessConsumer<T> implements e_2<CollectionSet> {

    public final CollectionsViewModel viewModel;

    public CollectionsSuccessConsumer(CollectionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(CollectionSet collectionSet) {
        q_2<Resource<CollectionSet>> collectionsData = this.viewModel.collectionsData;
        collectionsData.l(new Resource.Success(collectionSet, false, 2));
    }
}
