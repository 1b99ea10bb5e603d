/*
 * On subscribe, clears the owner's newspaper list cache, resets the hot spot state and gets or
 * creates the catalog for the service. It then completes without emitting any item. Because the
 * possible wait is a Thread.sleep, it blocks whichever thread the subscription runs on.
 */
package app.hub;

import catalog.CatalogCache;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class CacheClearEmitter<T> implements ObservableOnSubscribe<Object> {

    public final PublicationsHubViewModel.Loader owner;

    public final Service service;

    public CacheClearEmitter(final PublicationsHubViewModel.Loader owner, final Service service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        owner.owner.newspaperListCache.newspapers.clear();
        owner.owner.hotSpotState.reset();
        Catalog catalog = CatalogCache.getOrCreateCatalog(service, true);
        Intrinsics.checkNotNullExpressionValue(catalog, "catalog");
        // Gives a catalog that is still loading time to finish before completing.
        if (catalog.isLoading()) {
            try {
                // Waits a single fixed 10000 ms without checking isLoading again. If the sleep
                // throws, the wait ends early and completion still follows.
                Thread.sleep(10000L);
            } catch (Exception e) {

            }
        }

        ((ObservableEmitter) emitter).onComplete();
    }
}
