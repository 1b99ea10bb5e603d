/*
 * Adds or removes publications from a user's favorites by updating local state first and the
 * server second. The local step records an analytics event, updates the newspaper provider's
 * favorite flag and posts PublicationFavoriteChanged. The server step then calls AddByCid or
 * DeleteMyNewspaper, and on failure sets the flag back and posts the event again. The by-cid
 * variant first resolves a Publication on the io scheduler, then runs the same chain.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.util.concurrent.Callable;

import analytics.CompositeAnalyticsTracker;
import bus.EventBus;
import app.data.newspaper.ServiceResult;
import events.PublicationFavoriteChanged;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.di2.ServiceLocator;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable;
import io.reactivex.rxjava3.internal.operators.completable.CompletableAndThenCompletable;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Unit;

public final class FavoriteManager {

    public final CompositeAnalyticsTracker repository;
    public final ServiceResult store;

    /**
     * Both collaborators come from the ServiceLocator singleton, so it must be set up before a
     * FavoriteManager is created.
     */
    public FavoriteManager() {
        this.store = ServiceLocator.getInstance().getNewspaperProvider();
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        this.repository = serviceLocator.analyticsTracker;
    }

    public final Completable updateSubscription(
            final Service service,
            Publication publication,
            final boolean subscribe
    ) {
        // The local changes run when the returned Completable is subscribed and before the server
        // request, so listeners see the new state without waiting for the server.
        CompletableFromCallable db = new CompletableFromCallable((Callable)(new Callable() {
            @Override
            public final Object call() {
                if (subscribe) {
                    FavoriteManager.this.repository.onFavoriteAdded(publication);
                } else {
                    FavoriteManager.this.repository.onFavoriteRemoved(publication);
                }

                FavoriteManager.this.store.updateFavorite(publication.cid, service, subscribe);
                EventBus eventBus = EventBus.instance;
                PublicationFavoriteChanged event = new PublicationFavoriteChanged(publication);
                eventBus.post(event);
                return Unit.INSTANCE;
            }
        }));
        ServiceRequest request = new ServiceRequest(service,
                subscribe ? "mynewspapers/AddByCid" : "mynewspapers/DeleteMyNewspaper");
        String cid = publication.cid;
        // A null cid is sent as an empty cid parameter rather than omitted.
        request.uriBuilder.appendQueryParameter("cid", cid == null ? "" : cid);
        Single response = request.get();
        Completable server = new CompletableFromSingle(response)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        FavoriteManager.this.store.updateFavorite(
                                publication.cid, service, !subscribe);
                        EventBus eventBus = EventBus.instance;
                        PublicationFavoriteChanged event = new PublicationFavoriteChanged(publication);
                        eventBus.post(event);
                    }
                });
        // The server step subscribes only after the local step completes; if the local step
        // throws, the request is never sent.
        return (new CompletableAndThenCompletable(db, server));
    }

    /** Adds or removes the publication from favorites; the same as updateSubscription. */
    public final Completable setFavorite(Service service, Publication publication, boolean favorite) {
        return updateSubscription(service, publication, favorite);
    }

    public final Completable updateSubscriptionByCid(
            final Service service,
            String cid, boolean subscribe
    ) {
        // The lookup by cid runs on the io scheduler, and its Publication then feeds
        // updateSubscription; a failed lookup fails the Completable before any local or server
        // change.
        CatalogEntryCallable entryCallable = new CatalogEntryCallable(this, cid);
        Single entry =
                new SingleFromCallable(entryCallable).subscribeOn(Schedulers.io());
        Function toRequest = new Function<Publication, Completable>() {
            @Override
            public final Completable apply(Publication it) {
                return FavoriteManager.this
                        .updateSubscription(service, it, subscribe);
            }
        };
        return new SingleFlatMapCompletable(entry, toRequest);
    }
}
