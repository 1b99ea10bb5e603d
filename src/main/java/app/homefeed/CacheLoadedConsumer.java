/*
 * Sets the owning CachedFeed's cacheLoaded flag once an offline cache read succeeds, whatever list
 * it produced.
 */
package app.homefeed;

import io.reactivex.rxjava3.functions.Consumer;

public final class CacheLoadedConsumer<T> implements Consumer {
    @Override
    public void accept(Object list) {
        owner.cacheLoaded = true;
    }

    public CacheLoadedConsumer(CachedFeed owner) {
        this.owner = owner;
    }

    public final CachedFeed owner;
}
