package app.hub;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.locator.ServiceLookup;

import catalog.CatalogCache;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogLoadState;

import e7.Intrinsics;

import ed.AccountChangedEvent;
import ed.ServiceChangedEvent;
import ed.ServiceRemovedEvent;

import rj.EventBus;

import wl.AndroidSchedulers;

import xl.CompositeDisposable;

import yl.Consumer;

/**
 * Exposes catalog readiness for the current service. loading tracks a catalog that is still
 * loading, and events receives the Idle state once a catalog is ready or a service is removed.
 */
public final class CatalogViewModel extends AndroidViewModel implements PublicationsViewModelContract {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final androidx.lifecycle.q_2<Boolean> loading = new androidx.lifecycle.q_2<>();
    public final androidx.lifecycle.q_2<PublicationsViewModelContract.ViewState> events = new androidx.lifecycle.q_2<>();

    public CatalogViewModel(final Application application) {
        super(application);
        e7.Intrinsics.e(application, "application");
        // loading receives false before any subscription below can pass true.
        loading.l(false);
        // A load starts only when the account event carries a non-null service that is active. Any
        // other account event is ignored.
        disposables.b(EventBus.instance.listen(AccountChangedEvent.class)
            .i(AndroidSchedulers.a())
            .l(new Consumer() {
                @Override
                public final void accept(Object o) {
                    AccountChangedEvent serviceAddedEvent = (AccountChangedEvent)o;
                    Intrinsics.d(serviceAddedEvent, "serviceAddedEvent");
                    Service service = serviceAddedEvent.service;
                    if (service != null && service.active) {
                        loadCatalog(service);
                    }
                }
            })
        );
        // A removed service ends in the same Idle-then-null pair as a finished load, whichever
        // service was removed.
        disposables.b(EventBus.instance.listen(ServiceRemovedEvent.class)
            .i(AndroidSchedulers.a())
            .l(new Consumer() {
                @Override
                public final void accept(Object o) {
                    ServiceRemovedEvent serviceRemovedEvent = (ServiceRemovedEvent)o;
                    Intrinsics.d(serviceRemovedEvent, "it");
                    Intrinsics.d(serviceRemovedEvent.service, "it.service");
                    events.l(new ViewState.Idle());
                    events.l(null);
                }
            })
        );
    }

    @Override
    public final LiveData<PublicationsViewModelContract.ViewState> getState() {
        return events;
    }

    @Override
    public final LiveData<Boolean> getLoading() {
        return loading;
    }

    @Override
    public final void retry() {
        // Nothing happens when there is no current service.
        Service service = ServiceLookup.getCurrentService("ServiceLocator.getInstance()");
        if (service != null) {
            loadCatalog(service);
        }
    }

    /**
     * Nothing happens when the cache holds no catalog for the service. A catalog that is already
     * loaded reports Idle at once. One that is still loading sets loading to true and waits for a
     * change event.
     */
    public final void loadCatalog(final Service service2) {
        final CatalogLoadState catalogLoadState = CatalogCache.getCatalog(service2);
        if (catalogLoadState != null) {
            if (catalogLoadState.isLoading()) {

                loading.l(true);
                vl.i_2<ServiceChangedEvent> changes = EventBus.instance.listen(ServiceChangedEvent.class);
                ServiceChangedEvent initial = new ServiceChangedEvent(catalogLoadState, wm.s_2.a);
                // Waits for the first change event of this catalog, starting with an empty one.
                em.h_2<ServiceChangedEvent> eventsObservable = new em.h_2<>(changes, 0L, initial);

                this.disposables.b(eventsObservable.p(AndroidSchedulers.a()).v((event, throwable) -> {
                    // Only an event carrying this same catalog ends the wait. Events for other
                    // catalogs, and a null event, leave loading at true.
                    if (Intrinsics.a(event != null ? event.catalog : null, catalogLoadState)) {
                        loading.l(false);
                        Intrinsics.d(catalogLoadState.service, "it.service");
                        events.l(new ViewState.Idle());
                        events.l(null);
                    }
                }));
            } else {
                Intrinsics.d(catalogLoadState.service, "it.service");
                events.l(new ViewState.Idle());
                events.l(null);
            }
        }
    }

    @Override
    public void onCleared() {
        // Every subscription above, including pending catalog waits, was added to disposables.
        this.disposables.d();
    }
}
