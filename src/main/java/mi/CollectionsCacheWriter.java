/*
 * Consumer that writes a successful collections JSON result to collections_cache. loadCollections
 * attaches it with kind 0, and both kinds perform the same write.
 */
package mi;

import com.google.gson.JsonElement;

import java.io.IOException;
import io.reactivex.rxjava3.functions.Consumer;

public final class CollectionsCacheWriter implements Consumer {
    public final int kind;
    public final CollectionCacheManager cache;

    public CollectionsCacheWriter(CollectionCacheManager collectionCacheManager, int i) {
        this.kind = i;
        this.cache = collectionCacheManager;
    }

    @Override
    public final void accept(Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                this.cache.writeCacheFile((JsonElement) obj, "collections_cache");
                return;
            default:
                this.cache.writeCacheFile((JsonElement) obj, "collections_cache");
                return;
        }
    }
}
