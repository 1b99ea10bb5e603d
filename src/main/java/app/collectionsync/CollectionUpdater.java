package app.collectionsync;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import app.collections.CollectionsView;
import app.tasks2.ServiceHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import mi.CollectionCacheManager;

/**
 * Brings a collections view up to date after a collection changed at the service: the current
 * service's collections are loaded again through the repository (which rewrites its cache when
 * online) and handed to the view on the main thread.
 */
public final class CollectionUpdater {

    private CollectionUpdater() {
    }

    public static void update(CollectionCacheManager repository, CollectionsView view, String changedId) {
        repository.loadCollections(ServiceHelper.getService())
                .subscribeOn(Schedulers.io())
                .map(CollectionUpdater::toCollections)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(collections -> view.showCollections(collections, changedId), view::showCollectionsError);
    }

    private static List<Collection> toCollections(JsonElement json) {
        List<Collection> collections = new ArrayList<>();
        if (json != null && json.isJsonArray()) {
            for (JsonElement item : json.getAsJsonArray()) {
                if (item.isJsonObject()) {
                    collections.add(new Collection(item.getAsJsonObject()));
                }
            }
        }
        return collections;
    }
}
