/*
 * Handles a successful catalog lookup for CollectionsViewModel by storing one publication in its
 * catalogData as Success, or an Error when nothing came back.
 */
package collections2;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.catalog.Publication;

import app.core.Resource;

import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Consumer;

public final class CatalogSuccessConsumer<T> implements Consumer<List<Publication>> {

    public final CollectionsViewModel viewModel;

    public CatalogSuccessConsumer(CollectionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(List<Publication> list) {
        List<Publication> it = list;
        // A null or empty list gives an Error resource with no publication, so observers leave the
        // loading state either way.
        if (it != null && it.size() > 0) {
            MutableLiveData<Resource<Publication>> catalogData = this.viewModel.catalogData;
            // Only the first match is kept: a result of [A, B] gives Success(A).
            Publication first = CollectionsKt.first(it);
            catalogData.setValue(new Resource.Success(first, false));
            return;
        }
        this.viewModel.catalogData.setValue(new Resource.Error("", false, null, false));
    }
}
