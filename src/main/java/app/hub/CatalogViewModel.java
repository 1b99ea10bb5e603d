/*
 * Android view model that exposes a loading flag and a view state which is pulsed to Idle and then
 * reset to null. Event bus listeners reload the catalog when an account change brings an active
 * service, and pulse Idle when a service is removed. loadCatalog pulses Idle at once for a catalog
 * that has finished loading. For a catalog that is still loading, it sets loading to true and
 * waits for the matching change event before clearing the flag and pulsing Idle. All subscriptions
 * sit in one CompositeDisposable that onCleared empties.
 */
package app.hub;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.di2.ServiceLocator;

import catalog.CatalogCache;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;

import kotlin.jvm.internal.Intrinsics;

import events.AccountChangedEvent;
import events.ServiceChangedEvent;
import app.events.ServiceRemovedEvent;

import bus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableElementAtSingle;

public final class CatalogViewModel extends AndroidViewModel implements PublicationsViewModelContract {
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts at false in the constructor, so observers get a value before any load.
     */
    public final androidx.lifecycle.MutableLiveData<Boolean> loading = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Only ever holds Idle briefly and then null, so observers must accept null.
     */
    public final androidx.lifecycle.MutableLiveData<PublicationsViewModelContract.ViewState> events = new androidx.lifecycle.MutableLiveData<>();

    public CatalogViewModel(final Application application) {
        super(application);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
        loading.setValue(false);
        disposables.add(EventBus.instance.listen(AccountChangedEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer() {
                @Override
                public final void accept(Object o) {
                    AccountChangedEvent serviceAddedEvent = (AccountChangedEvent)o;
                    Intrinsics.checkNotNullExpressionValue(serviceAddedEvent, "serviceAddedEvent");
                    Service service = serviceAddedEvent.service;
                    // Account changes with a null or inactive service are ignored.
                    if (service != null && service.active) {
                        loadCatalog(service);
                    }
                }
            })
        );
        disposables.add(EventBus.instance.listen(ServiceRemovedEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer() {
                @Override
                public final void accept(Object o) {
                    ServiceRemovedEvent serviceRemovedEvent = (ServiceRemovedEvent)o;
                    Intrinsics.checkNotNullExpressionValue(serviceRemovedEvent, "it");
                    // Only the null check uses the removed service. Every removal gives the same
                    // Idle pulse.
                    Intrinsics.checkNotNullExpressionValue(serviceRemovedEvent.service, "it.service");
                    // Setting null straight after Idle means an observer that becomes active later
                    // gets null, not a stale Idle.
                    events.setValue(new ViewState.Idle());
                    events.setValue(null);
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
        // retry reloads for the review provider's current service and does nothing when there is
        // none.
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        if (service != null) {
            loadCatalog(service);
        }
    }

    public final void loadCatalog(final Service service2) {
        // With no cached catalog for the service nothing happens, and loading keeps its value.
        final Catalog catalogLoadState = CatalogCache.getCatalog(service2);
        if (catalogLoadState != null) {
            if (catalogLoadState.isLoading()) {

                loading.setValue(true);
                Flowable<ServiceChangedEvent> changes = EventBus.instance.listen(ServiceChangedEvent.class)
                    .filter(e -> Intrinsics.areEqual(e.catalog, catalogLoadState));
                // This is the default that the element-at-0 single emits only if the filtered
                // stream completes before any matching event. It carries this catalog and an empty
                // list.
                ServiceChangedEvent initial = new ServiceChangedEvent(catalogLoadState, kotlin.collections.EmptyList.INSTANCE);
                // Waits for the first change event of this catalog, starting with an empty one.
                FlowableElementAtSingle<ServiceChangedEvent> eventsObservable = new FlowableElementAtSingle<>(changes, 0L, initial);

                // The subscription is added to disposables so that onCleared cancels a wait that
                // is still pending.
                this.disposables.add(eventsObservable.observeOn(AndroidSchedulers.mainThread()).subscribe((event, throwable) -> {
                    // Only an event carrying this same catalog ends the wait. Events for other
                    // catalogs are skipped before this point, and a null event leaves loading at true.
                    if (Intrinsics.areEqual(event != null ? event.catalog : null, catalogLoadState)) {
                        loading.setValue(false);
                        Intrinsics.checkNotNullExpressionValue(catalogLoadState.service, "it.service");
                        events.setValue(new ViewState.Idle());
                        events.setValue(null);
                    }
                }));
            } else {
                // The catalog has already loaded, so Idle is pulsed right away and loading is left
                // untouched.
                Intrinsics.checkNotNullExpressionValue(catalogLoadState.service, "it.service");
                events.setValue(new ViewState.Idle());
                events.setValue(null);
            }
        }
    }

    @Override
    public void onCleared() {
        // clear disposes every subscription but, unlike dispose, leaves the container usable.
        this.disposables.clear();
    }
}
