package collections2;

import android.app.Application;

import androidx.lifecycle.q_2;

import com.evsanor.pressreader.android.core.catalog.Publication;

import app.core.Resource;

import errors.ResourceErrors;

import yl.e_2;

/**
 * A failed catalog request becomes an Error state built from the throwable and the application.
 */
public final class CatalogErrorConsumer<T> implements e_2<Throwable> {

    public final CollectionsViewModel viewModel;

    public CatalogErrorConsumer(CollectionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable it) {
        q_2<Resource<Publication>> catalogData = this.viewModel.catalogData;
        Application application = this.viewModel.getApplication();
        catalogData.l(ResourceErrors.fromThrowable(it, application));
    }
}
