/*
 * Consumer used in two stages to refresh collections_cache after an account change. Kind 0
 * receives the AccountChangedEvent and starts a collections fetch for its service. Kind 1 writes
 * the fetched JSON to the file.
 */
package mi;

import app.catalog.ArticleCollectionApi;
import events.AccountChangedEvent;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleDoAfterSuccess;

public final class CollectionsCacheLoader implements Consumer {
    public final int kind;
    public final CollectionCacheManager cache;

    public CollectionsCacheLoader(CollectionCacheManager collectionCacheManager, int i) {
        this.kind = i;
        this.cache = collectionCacheManager;
    }

    @Override
    public final void accept(Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                CollectionCacheManager collectionCacheManager = this.cache;
                AccountChangedEvent accountChangedEvent = (AccountChangedEvent) obj;
                Objects.requireNonNull(collectionCacheManager);
                Single collections = ArticleCollectionApi.getCollections(accountChangedEvent.service);
                CollectionsCacheLoader collectionsCacheLoader = new CollectionsCacheLoader(collectionCacheManager, 1);
                // The fetch is subscribed here with no handlers, so its result only reaches the
                // kind 1 writer, which runs after success.
                new SingleDoAfterSuccess<>(collections, collectionsCacheLoader).subscribe();
                return;
            default:
                this.cache.writeCacheFile((JsonElement) obj, "collections_cache");
                return;
        }
    }
}
