package mi;

import app.catalog.ArticleCollectionApi;
import ed.AccountChangedEvent;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.Objects;

public final class CollectionsCacheLoader implements yl.e_2 {
    public final int kind;
    public final CollectionCacheManager cache;

    public CollectionsCacheLoader(CollectionCacheManager collectionCacheManager, int i) {
        this.kind = i;
        this.cache = collectionCacheManager;
    }

    @Override
    public final void accept(Object obj) throws IOException {
        switch (this.kind) {
            // Kind 0 reacts to an account change. It refetches collections for the new session and
            // chains a kind 1 loader to store the result.
            case 0:
                CollectionCacheManager collectionCacheManager = this.cache;
                AccountChangedEvent accountChangedEvent = (AccountChangedEvent) obj;
                Objects.requireNonNull(collectionCacheManager);
                vl.v_2 collections = ArticleCollectionApi.getCollections(accountChangedEvent.session);
                CollectionsCacheLoader collectionsCacheLoader = new CollectionsCacheLoader(collectionCacheManager, 1);
                new im.f_2<>(collections, collectionsCacheLoader).u();
                return;
            default:
                // Kind 1 overwrites the main collections cache with the fetched response.
                this.cache.writeCacheFile((JsonElement) obj, "collections_cache");
                return;
        }
    }
}
