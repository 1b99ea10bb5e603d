/*
 * Callable that runs one of two jobs, chosen by its constructor. Kind 0 returns Appboy.y for the
 * stored Appboy instance and JSON object. Kind 1 either removes the collection or saves a
 * reference to it against the current service, then returns the cache manager's update of that
 * collection.
 */
package app.tasks2;

import com.appboy.Appboy;
import com.google.gson.JsonArray;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.di2.ServiceLocator;
import mi.CollectionCacheManager;
import model.CollectionReference;
import si.VoteStore;
import ui.CollectionRemover;

public final class CollectionCallable implements Callable {

    public final int kind;
    public final Object target;
    public final Object value;

    public CollectionCallable(Appboy target, JSONObject value) {
        this.kind = 0;
        this.target = target;
        this.value = value;
    }

    public CollectionCallable(CollectionCacheManager target, Collection collection) {
        this.kind = 1;
        this.target = target;
        this.value = collection;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0: {
                return Appboy.y((Appboy) this.target, (JSONObject) this.value);
            }

            default: {
                CollectionCacheManager manager = (CollectionCacheManager) this.target;
                Collection collection = (Collection) this.value;
                // A null manager throws NullPointerException before the service is touched;
                // collection.id must also be non-null, because longValue() is called on it.
                Objects.requireNonNull(manager);
                // -1 marks a collection without a stored id
                if (collection.id.longValue() != -1L) {
                    // With a stored id the collection goes through CollectionRemover; otherwise a
                    // CollectionReference built from its name is saved through VoteStore.
                    CollectionRemover.remove(ServiceLocator.getInstance().getReviewProvider().getCurrent(), collection.id);
                } else {
                    VoteStore.save(ServiceLocator.getInstance().getReviewProvider().getCurrent(), new CollectionReference(collection.name));
                }
                // Runs after either branch, with JsonArray::remove handed to updateCache as the
                // operation applied to the cached data.
                return manager.updateCache(collection, JsonArray::remove);
            }
        }
    }
}
