package app.collections;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.List;

/**
 * A view that lists the reader's collections. It is handed the list again after a collection
 * changed at the service, with the id of the one that changed, or the error that kept the list
 * from loading.
 */
public interface CollectionsView {
    void showCollections(List<Collection> collections, String changedId);

    void showCollectionsError(Throwable error);
}
