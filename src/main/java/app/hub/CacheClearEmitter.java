package app.hub;

import catalog.CatalogCache;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogLoadState;

import e7.Intrinsics;

public final class CacheClearEmitter<T> implements vl.r_2<Object> {

    public final PublicationsHubViewModel.Loader owner;

    public final Service service;

    public CacheClearEmitter(final PublicationsHubViewModel.Loader owner, final Service service) {
        this.owner = owner;
        this.service = service;
    }

    /**
     * Clears the newspaper list cache and hot spot state before fetching the catalog, so the next
     * load starts from scratch.
     */
    @Override
    public final void a(vl.q_2<Object> emitter) {
        owner.owner.newspaperListCache.entries.clear();
        owner.owner.hotSpotState.reset();
        CatalogLoadState catalog = CatalogCache.getOrCreateCatalog(service, true);
        Intrinsics.d(catalog, "catalog");
        // Gives a catalog that is still loading time to finish before completing.
        if (catalog.loading) {
            try {
                // Waits the full 10 seconds even if loading finishes sooner. An exception ends the
                // wait early and is dropped.
                Thread.sleep(10000L);
            } catch (Exception e) {

            }
        }

        ((hm.d_2.a_2) emitter).onComplete();
    }
}
