/*
 * Holds the featured content state for the current hotspot: the publications and featuredContents
 * resources, the hotspot status and a JSON adapter for hotspot responses. When the mirovik feature
 * is on, the constructor subscribes statusListener to status updates. Each changed status is
 * stored, both resources go back to Idle and a HotspotChangedEvent is posted. For an active
 * status, info for its zone is fetched and handed to TitleHandler. getService picks the first
 * service when a favorite is reachable and the default otherwise.
 */
package app.search;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentHotSpotResponse;
import com.squareup.moshi.JsonAdapter;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import bus.EventBus;
import app.catalog.FeaturedContentApi;
import app.catalog.FeaturedContentMoshi;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import io.reactivex.rxjava3.internal.functions.Functions;
import app.core.Resource;
import app.core.ServiceReachability;
import app.di2.ServiceLocator;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import events.HotspotChangedEvent;
import app.hotspot.HotspotManager;
import app.mirovik.MiroVik;

public final class FeaturedViewModel {
    /**
     * Static and shared by every instance; FeaturedItemsExtractor writes it, and it is null until
     * something assigns it.
     */
    public static List<Document> featuredDocuments;
    /**
     * Null until statusListener receives a status that differs from it; FeaturedCacheLoader
     * compares its zone id with the cached one.
     */
    public MiroVik hotspotStatus;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final FeaturedContentApi repository = new FeaturedContentApi();
    public Resource<List<FeaturedContent.FeaturedContentPublication>> publications = new Resource.Idle<>();
    public Resource<List<FeaturedContent>> featuredContents = new Resource.Idle<>();
    public String hotspotId = "";
    public final JsonAdapter<FeaturedContentHotSpotResponse> jsonAdapter = FeaturedContentMoshi.MOSHI.adapter(FeaturedContentHotSpotResponse.class);
    public final HotspotManager.MirovikObserver statusListener = new HotspotManager.MirovikObserver() {
        @Override
        public void accept(MiroVik o) {
            MiroVik state = o;
            // areEqual handles null, so the first non-null status counts as a change, while a
            // repeat of an equal status causes no reset, event or fetch.
            if (!Intrinsics.areEqual(state, FeaturedViewModel.this.hotspotStatus)) {
                FeaturedViewModel owner = FeaturedViewModel.this;
                owner.hotspotStatus = state;
                // Resetting before the event is posted means any handler of the event that reads
                // the resources finds them Idle.
                owner.resetFeatured();
                EventBus bus = EventBus.instance;
                HotspotChangedEvent event = new HotspotChangedEvent();
                bus.post(event);
                Intrinsics.checkNotNullExpressionValue(state, "status");
                if (state.isActive()) {
                    FeaturedViewModel viewModel = FeaturedViewModel.this;
                    CompositeDisposable disposable = viewModel.disposables;
                    ServiceLocator locator = ServiceLocator.getInstance();
                    Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
                    // The zone info request is kept in disposables; its errors go to RxJava's
                    // global error handler instead of TitleHandler.
                    disposable.add(locator.getStorageProvider().fetchMirovikInfo(viewModel.getService(), state.zoneId).observeOn(AndroidSchedulers.mainThread()).subscribe(new TitleHandler<>(viewModel), Functions.ERROR_CONSUMER));
                }
            }
        }
    };

    public FeaturedViewModel() {
        // The status observer is registered only when the mirovik feature is on; otherwise
        // hotspotStatus stays null.
        if (ServiceLocator.getInstance().getAppSettings().features.mirovikEnabled) {
            ServiceLocator locator = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
            disposables.add(locator.getStorageProvider().subscribeForUpdates(statusListener));
        }
    }

    public final Service getService() {
        ServiceLocator locator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
        ServiceReachability reachability = locator.getMapperProvider();
        Intrinsics.checkNotNullExpressionValue(reachability, "ServiceLocator.getInstance().serviceReachability");
        Service service;
        // With a reachable favorite, the first entry of getAll() is used; first() throws if that
        // collection is empty.
        if (reachability.hasReachableFavorite()) {
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
            service = CollectionsKt.first(serviceLocator.getReviewProvider().getAll());
        } else {
            service = ServiceLocator.getInstance().getReviewProvider().getDefault();
        }
        return service;
    }

    /**
     * Only the two resources are reset; hotspotStatus and featuredDocuments keep their values.
     */
    public final void resetFeatured() {
        publications = new Resource.Idle<>();
        featuredContents = new Resource.Idle<>();
    }

    /**
     * Called when the owning screen is cleared; the featured state goes back to Idle.
     */
    public final void clear() {
        resetFeatured();
    }

    /**
     * Called before a refresh reloads the catalog; the featured state goes back to Idle.
     */
    public final void reset() {
        resetFeatured();
    }
}
