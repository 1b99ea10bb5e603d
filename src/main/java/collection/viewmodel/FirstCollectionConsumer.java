/*
 * Success callback for the cid publication fetch. It posts the first publication as Success. A
 * null or empty list becomes an Error with an empty message, so the catalog never stays Loading.
 */
package collection.viewmodel;

import com.evsanor.pressreader.android.core.catalog.Publication;

import app.core.Resource;

import kotlin.collections.CollectionsKt;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

public final class FirstCollectionConsumer implements Consumer<List<Publication>> {
    public final CollectionViewModel viewModel;

    public FirstCollectionConsumer(CollectionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(List<Publication> it) {
        if (it != null && it.size() > 0) {
            viewModel._catalogLiveData.setValue(new Resource.Success<>(CollectionsKt.first(it), false));
        } else {
            viewModel._catalogLiveData.setValue(new Resource.Error<>("", false, null, false));
        }
    }
}
