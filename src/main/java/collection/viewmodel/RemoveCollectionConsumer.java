/*
 * Removes the collection being shown from the owner's list, tags the list with the profile id and
 * posts it as Success.
 */
package collection.viewmodel;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.core.Resource;

import collections.CollectionList;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class RemoveCollectionConsumer implements Consumer<CollectionList> {
    public final CollectionViewModel viewModel;
    public final String profileId;

    public RemoveCollectionConsumer(CollectionViewModel viewModel, String profileId) {
        this.viewModel = viewModel;
        this.profileId = profileId;
    }

    @Override
    public void accept(CollectionList collections) {
        int size = collections.size();
        for (int i = 0; i < size; i++) {
            Collection collection = collections.get(i);
            if (Objects.equals(collection.id, viewModel.collection.id)) {
                collections.remove(i);
                // Only the first match is removed. Stopping at once also avoids reading past the
                // shortened list with the old size.
                break;
            }
        }
        collections.profileId = profileId;
        viewModel._collectionsLiveData.setValue(new Resource.Success<>(collections, false));
    }
}
