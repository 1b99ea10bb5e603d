/*
 * On each event, trims the issue, newspaper and section caches of the shared catalog cache. It
 * then refreshes the owner's subtitle from the service's thumbnail URL and reloads categories.
 */
package app.hub;

import app.banner.CatalogCache;
import app.catalog.ImageUrlApi;

import io.reactivex.rxjava3.functions.Consumer;

public final class SyncConsumer<T> implements Consumer {
    public final PublicationsHubViewModel owner;

    public SyncConsumer(PublicationsHubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object event) {
        CatalogCache cache = CatalogCache.getInstance();
        // Each trim runs while holding that cache's own lock. A throwable from one trim is caught,
        // so the other trims and the reload still run.
        synchronized (cache.issueCache) {
            try {
                cache.issueCache.trimToSize(-1);
            } catch (Throwable e) {
            }
        }

        synchronized (cache.newspaperCache) {
            try {
                cache.newspaperCache.trimToSize(-1);
            } catch (Throwable e) {
            }
        }

        synchronized (cache.sectionCache) {
            try {
                cache.sectionCache.trimToSize(-1);
            } catch (Throwable e) {
            }
        }

        if (this.owner.getService() != null) {
            // blockingGet holds the calling thread until the URL arrives.
            this.owner.subtitle = ImageUrlApi.getThumbnailUrl(this.owner.getService()).blockingGet();
        }

        PublicationsHubViewModel.loadCategories(this.owner);
    }
}
