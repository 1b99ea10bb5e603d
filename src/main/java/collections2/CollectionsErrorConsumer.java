package collections2;

import android.app.Application;

import androidx.lifecycle.q_2;

import app.core.Resource;

import errors.ResourceErrors;

import model.CollectionSet;

import yl.e_2;

/**
 * A failed collections request becomes an Error state built from the throwable. refresh() retries
 * only from this state.
 */
public final class CollectionsErrorConsumer<T> implements e_2<Throwable> {

    public final CollectionsViewModel viewModel;

    public CollectionsErrorConsumer(CollectionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable it) {
        q_2<Resource<CollectionSet>> collectionsData = this.viewModel.collectionsData;
        Application application = this.viewModel.getApplication();
        collectionsData.l(ResourceErrors.fromThrowable(it, application));
    }
}
