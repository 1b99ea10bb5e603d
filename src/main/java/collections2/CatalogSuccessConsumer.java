package collections2;

import androidx.lifecycle.q_2;

import com.evsanor.pressreader.android.core.catalog.Publication;

import app.core.Resource;

import java.util.List;

import kotlin.collections.CollectionsKt;

import yl.e_2;

/**
 * Shows the first publication returned for the cid as the catalog entry.
 */
public final class CatalogSuccessConsumer<T> implements e_2<List<Publication>> {

    public final CollectionsViewModel viewModel;

    public CatalogSuccessConsumer(CollectionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(List<Publication> list) {
        List<Publication> it = list;
        // A null or empty result becomes an Error with an empty message, so the catalog never
        // stays in Loading.
        if (it != null && it.size() > 0) {
            q_2<Resource<Publication>> catalogData = this.viewModel.catalogData;
            Publication first = CollectionsKt.first(it);
            catalogData.l(new Resource.Success(first, false, 2));
            return;
        }
        this.viewModel.catalogData.l(new Resource.Error("", false, null, false, 12));
    }
}
