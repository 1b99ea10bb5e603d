/*
 * Callable that gives one collection in collections_cache a new name and visibility by running
 * updateCachedCollection with a CollectionPropertiesSetter, and returns the resulting array. Parse
 * and file failures propagate out of call.
 */
package mi;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.concurrent.Callable;

public final class CollectionUpdateTask implements Callable {
    public final CollectionCacheManager cache;
    public final Collection collection;
    public final String name;
    public final boolean isPublic;

    public CollectionUpdateTask(CollectionCacheManager cache, Collection collection, String name, boolean isPublic) {
        this.cache = cache;
        this.collection = collection;
        this.name = name;
        this.isPublic = isPublic;
    }

    @Override
    public final Object call() throws Exception {
        return this.cache.updateCachedCollection(this.collection, new CollectionPropertiesSetter(this.name, this.isPublic));
    }
}
