/*
 * Caches newspaper lists per NewspaperFilter as Resource values and fills a missing entry in the
 * background. fetchNewspapers marks the entry Loading and checks the catalog of the filter's first
 * service through CatalogCallable. CachedOrFetchMapper then returns either an empty placeholder
 * list or a sorted repository fetch, and the outcome goes on the main thread to
 * NewspapersLoadedConsumer or NewspapersErrorConsumer. The event-bus observers, also on the main
 * thread, prune entries from newspapers and loadingFilters when a service, the account, favorites
 * or featured lists change. loads holds only running fetches, so clear can stop them without
 * touching the subscriptions.
 */
package app.search;

import app.core.Resource;
import app.di2.ServiceLocator;
import bus.EventBus;
import events.AccountChangedEvent;
import app.events.FavoritesClearedEvent;
import app.events.FavoritesRemovedEvent;
import app.events.FeaturedClearedEvent;
import app.events.FeaturedRemovedEvent;
import app.events.ServiceRemovedEvent;
import util.ResourceUtils;
import kotlin.LazyKt;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public final class FilterCatalog {
    /**
     * Holds the event-bus subscriptions made in the constructor, kept apart from loads so that
     * clear leaves them running.
     */
    public final CompositeDisposable disposables;
    // The running loads, which clear drops while the event subscriptions in disposables stay.
    public final CompositeDisposable loads = new CompositeDisposable();
    /**
     * Resolves the newspaper provider on first getValue, which in this code happens only inside
     * CachedOrFetchMapper when the catalog is not empty.
     */
    public final kotlin.Lazy repository;
    public final HashMap<NewspaperFilter, Resource<List<Publication>>> newspapers;
    // Filters that were requested again while their load was still running.
    public final HashMap<NewspaperFilter, Boolean> loadingFilters;

    public FilterCatalog() {
        disposables = new CompositeDisposable();
        this.repository = LazyKt.lazy(ServiceLocatorSupplier.INSTANCE);
        newspapers = new HashMap<>();
        loadingFilters = new HashMap<>();
        // The event subscriptions last until disposables is cleared, when the catalog is no longer
        // used.
        disposables.add(EventBus.instance.listen(ServiceRemovedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServiceRemovedObserver(this)));
        // An account change runs the same pruning as a removed service.
        disposables.add(EventBus.instance.listen(AccountChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new AccountChangedObserver(this)));
        disposables.add(EventBus.instance.listen(FavoritesRemovedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new FavoritesRemovedObserver(this)));
        disposables.add(EventBus.instance.listen(FeaturedRemovedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new FeaturedRemovedObserver(this)));
    }

    /**
     * Never forces a refresh; forceRefresh is only passed on to NewspapersLoadedConsumer.
     */
    public final Resource<List<Publication>> loadNewspapers(NewspaperFilter filter, kotlin.jvm.functions.Function1<? super Resource<List<Publication>>, kotlin.Unit> loadCompletion) {
        return fetchNewspapers(filter, false, loadCompletion);

    }
    /**
     * Returns the entry as it stands after this call, so a caller that starts a load gets the
     * Loading value at once. The outcome goes to completion through the two consumers it is handed
     * to.
     */
    public final Resource<List<Publication>> fetchNewspapers(NewspaperFilter filter, boolean forceRefresh, kotlin.jvm.functions.Function1<? super Resource<List<Publication>>, kotlin.Unit> completion) {
        Resource<List<Publication>> value = newspapers.get(filter);
        // A repeat request during a load starts no second stream; it only records the filter in
        // loadingFilters.
        if(value instanceof Resource.Loading) {
            this.loadingFilters.put(filter, Boolean.TRUE);
        } else {            
            // Only an entry that ResourceUtils.isEmpty accepts is loaded; any other entry is
            // returned as is, whatever forceRefresh says.
            if (ResourceUtils.isEmpty(value)) {
                value = newspapers.get(filter);
                if (value == null) {
                    value = new Resource.Idle<>();
                }
                Service baseService;
                // Only the first service of the filter is checked. A filter with no services
                // starts nothing, and the method returns the stored entry, or null when there is
                // none.
                if (!filter.services.isEmpty()) {
                    baseService = filter.services.get(0);
                } else {
                    baseService = null;
                }
                if (baseService != null) {
                    newspapers.put(filter, value.toLoading());
                    // This empty list is what CachedOrFetchMapper emits when the catalog is empty,
                    // and it is also handed to the success consumer, so its identity marks the
                    // no-data case.
                    ArrayList<Publication> tempResults = new ArrayList<>();
                    Single single = new SingleFlatMap<>(new SingleFromCallable<>(new CatalogCallable<>(baseService)), new CachedOrFetchMapper<>(this, tempResults, filter)
                    ).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new NewspapersLoadedConsumer<>(this, filter, tempResults, value, forceRefresh, completion), new NewspapersErrorConsumer<>(this, value, filter, completion));
                    // The observer joins loads before subscribing, so a clear during the load
                    // disposes it. doFinally removes it with delete, which does not dispose, on
                    // success, error or disposal, so finished fetches leave loads.
                    this.loads.add(observer);
                    single.doFinally(() -> this.loads.delete(observer)).subscribe(observer);
                }
                // Re-read so the caller sees the Loading value just stored, or the unchanged entry
                // when no service was found.
                value = newspapers.get(filter);
            }
        }
        return value;
    }

    /**
     * Drops the cached lists and running loads; the event subscriptions stay.
     */
    public final void clear() {
        loadingFilters.clear();
        newspapers.clear();
        // Disposing the running loads keeps their consumers from being called after the maps have
        // been emptied.
        loads.clear();
    }

    /** Drops the cached lists and running loads, as clear. */
    public final void reset() {
        clear();
    }

    public final class ServiceRemovedObserver<T> implements Consumer {
        final FilterCatalog owner;
        public ServiceRemovedObserver(FilterCatalog owner) {
            this.owner = owner;
        }

        @Override 
        public void accept(Object obj) {
            removeUnavailableFilters(this.owner);
        }
    }

    // Drops cached filters whose service is no longer available.
    public static final void removeUnavailableFilters(FilterCatalog catalog) {
        ServiceLocator serv = ServiceLocator.getInstance();
        List<Service> availableServices = serv.getReviewProvider().getAll();
        Iterator<Map.Entry<NewspaperFilter, Resource<List<Publication>>>> et = catalog.newspapers.entrySet().iterator();
        // Removing through the iterator lets entries go during the walk without
        // ConcurrentModificationException.
        while (et.hasNext()) {
            Map.Entry<NewspaperFilter, Resource<List<Publication>>> entry = et.next();
            Object service = kotlin.collections.CollectionsKt.first(entry.getKey().services);
            if (!availableServices.contains(service)) {
                et.remove(); 
                // loadingFilters loses the same key, so the two maps stay in step.
                catalog.loadingFilters.remove(entry.getKey());
            }
        }
    }

    public final class AccountChangedObserver<T> implements Consumer {
        final FilterCatalog owner;
        public AccountChangedObserver(FilterCatalog owner) {
            this.owner = owner;
        }

        @Override 
        public void accept(Object obj) {
            removeUnavailableFilters(this.owner);
        }
    }

    public final class FavoritesRemovedObserver<T> implements Consumer {
        final FilterCatalog owner;
        public FavoritesRemovedObserver(FilterCatalog owner) {
            this.owner = owner;
        }

        @Override 
        public void accept(Object obj) {
            Iterable allKeys = this.owner.newspapers.keySet();
            // Keys are collected first and removed afterwards, since removing from the map while
            // iterating its keySet would throw ConcurrentModificationException.
            ArrayList itemsToRemove = new ArrayList<>();
            for (Object item : allKeys) {
                NewspaperFilter it = (NewspaperFilter) item;
                // Only Favorites-mode filters are dropped; filters of any other mode keep their
                // lists.
                if (Boolean.valueOf(it.mode == NewspaperFilter.Mode.Favorites)) {
                    itemsToRemove.add(item);
                }
            }
            for (NewspaperFilter it : (ArrayList<NewspaperFilter>) itemsToRemove) {
                this.owner.newspapers.remove(it);
                this.owner.loadingFilters.remove(it);
            }
            EventBus bus = EventBus.instance;
            // Posted after the removals, so a listener that asks for a Favorites filter again
            // finds no cached entry for it.
            bus.post(new FavoritesClearedEvent());
        }
    }

    public final class FeaturedRemovedObserver<T> implements Consumer {
        final FilterCatalog owner;
        public FeaturedRemovedObserver(FilterCatalog owner) {
            this.owner = owner;
        }

        @Override 
        public void accept(Object obj) {
            Iterable allKeys = this.owner.newspapers.keySet();
            ArrayList itemsToRemove = new ArrayList<>();
            for (Object item : allKeys) {
                NewspaperFilter it = (NewspaperFilter) item;
                // Matches Featured mode only; FeaturedByHotSpot filters are kept.
                if (Boolean.valueOf(it.mode == NewspaperFilter.Mode.Featured)) {
                    itemsToRemove.add(item);
                }
            }
            for (NewspaperFilter it : (ArrayList<NewspaperFilter>) itemsToRemove) {
                this.owner.newspapers.remove(it);
                this.owner.loadingFilters.remove(it);
            }
            EventBus bus = EventBus.instance;
            // Posted once the featured entries are gone, mirroring FavoritesClearedEvent.
            bus.post(new FeaturedClearedEvent());
        }
    }

    /**
     * The same as loadNewspapers: the cached list for the filter, loading it when it is missing.
     */
    public final Resource<List<Publication>> load(NewspaperFilter filter, kotlin.jvm.functions.Function1<? super Resource<List<Publication>>, kotlin.Unit> loadCompletion) {
        return loadNewspapers(filter, loadCompletion);
    }
}
