package app.search;

import app.core.Resource;
import app.di2.ServiceLocator;
import app.eventbus.EventBus;
import app.events.AccountChangedEvent;
import app.events.FavoritesClearedEvent;
import app.events.FavoritesRemovedEvent;
import app.events.FeaturedClearedEvent;
import app.events.FeaturedRemovedEvent;
import app.events.ServiceRemovedEvent;
import app.state.ResourceUtils;
import app.util.Lazies;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Caches one publication list per filter and drops entries when services, the account, favorites
 * or featured content change.
 */
public final class FilterCatalog {
    public final xl.a_2 disposables;
    public final vm.d_2 repository;
    public final HashMap<NewspaperFilter, Resource<List<Publication>>> newspapers;
    // Filters that were requested again while their load was still running.
    public final HashMap<NewspaperFilter, Boolean> loadingFilters;

    public FilterCatalog() {
        disposables = new xl.a_2();
        this.repository = Lazies.lazy(ServiceLocatorSupplier.INSTANCE);
        newspapers = new HashMap<>();
        loadingFilters = new HashMap<>();
        // All event subscriptions share the disposables container with the load observers created
        // in fetchNewspapers.
        disposables.b(EventBus.INSTANCE.observe(ServiceRemovedEvent.class).i(wl.a_2.a()).l(new ServiceRemovedObserver(this)));
        disposables.b(EventBus.INSTANCE.observe(AccountChangedEvent.class).i(wl.a_2.a()).l(new AccountChangedObserver(this)));
        disposables.b(EventBus.INSTANCE.observe(FavoritesRemovedEvent.class).i(wl.a_2.a()).l(new FavoritesRemovedObserver(this)));
        disposables.b(EventBus.INSTANCE.observe(FeaturedRemovedEvent.class).i(wl.a_2.a()).l(new FeaturedRemovedObserver(this)));
    }

    public final Resource<List<Publication>> loadNewspapers(NewspaperFilter filter, hn.l_2<? super Resource<List<Publication>>, vm.m_2> loadCompletion) {
        return fetchNewspapers(filter, false, loadCompletion);

    }
    /**
     * Only one load per filter runs at a time. A call that finds Loading just marks the filter in
     * loadingFilters. A new load starts only when the cached value counts as empty and the filter
     * names at least one service.
     */
    public final Resource<List<Publication>> fetchNewspapers(NewspaperFilter filter, boolean forceRefresh, hn.l_2<? super Resource<List<Publication>>, vm.m_2> completion) {
        Resource<List<Publication>> value = newspapers.get(filter);
        if(value instanceof Resource.Loading) {
            this.loadingFilters.put(filter, Boolean.TRUE);
        } else {            
            if (ResourceUtils.isEmpty(value)) {
                // A filter that was never cached starts from Idle, so copyWithLoading always has a
                // prior state.
                value = newspapers.get(filter);
                if (value == null) {
                    value = new Resource.Idle<>();
                }
                Service baseService;
                if (!filter.services.isEmpty()) {
                    // Only the first service's catalog is checked for changes.
                    baseService = filter.services.get(0);
                } else {
                    baseService = null;
                }
                if (baseService != null) {
                    // Loading is stored before subscribing, so a repeat request during this load
                    // takes the loadingFilters branch above.
                    newspapers.put(filter, Resource.copyWithLoading(value, null, false, 3, null));
                    ArrayList<Publication> tempResults = new ArrayList<>();
                    // The same empty tempResults list goes to the mapper and to the success
                    // consumer. The mapper emits that list when the catalog is unchanged, so the
                    // consumer can tell that case apart by identity.
                    vl.v_2 single = new im.l_2<>(new im.n_2<>(new CatalogCallable<>(baseService)), new CachedOrFetchMapper<>(this, tempResults, filter)
                    ).z(rm.a_2.b).p(wl.a_2.a());
                    cm.g_2 observer = new cm.g_2<>(new NewspapersLoadedConsumer<>(this, filter, tempResults, value, forceRefresh, completion), new NewspapersErrorConsumer<>(this, value, filter, completion));
                    single.c(observer);
                    this.disposables.b(observer);
                }
                // Returns whatever the map now holds. That is the Loading copy when a load
                // started, and null when nothing was cached and the filter has no service.
                value = newspapers.get(filter);
            }
        }
        return value;
    }

    /**
     * disposables also holds the constructor's event subscriptions, not only running loads.
     */
    public final void clear() {
        loadingFilters.clear();
        newspapers.clear();
        disposables.d();
    }

    public final class ServiceRemovedObserver<T> implements yl.e_2 {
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
        List<Service> availableServices = serv.getReviewProvider().getServices();
        Iterator<Map.Entry<NewspaperFilter, Resource<List<Publication>>>> et = catalog.newspapers.entrySet().iterator();
        while (et.hasNext()) {
            Map.Entry<NewspaperFilter, Resource<List<Publication>>> entry = et.next();
            Object service = wm.q_2.G(entry.getKey().services);
            if (!availableServices.contains(service)) {
                // Removing through the iterator avoids a ConcurrentModificationException on the
                // HashMap.
                et.remove(); 
            }
            catalog.loadingFilters.remove(entry.getKey());
        }
    }

    /**
     * An account change prunes the cache the same way a removed service does.
     */
    public final class AccountChangedObserver<T> implements yl.e_2 {
        final FilterCatalog owner;
        public AccountChangedObserver(FilterCatalog owner) {
            this.owner = owner;
        }

        @Override 
        public void accept(Object obj) {
            removeUnavailableFilters(this.owner);
        }
    }

    public final class FavoritesRemovedObserver<T> implements yl.e_2 {
        final FilterCatalog owner;
        public FavoritesRemovedObserver(FilterCatalog owner) {
            this.owner = owner;
        }

        @Override 
        public void accept(Object obj) {
            Iterable allKeys = this.owner.newspapers.keySet();
            // Keys are collected first because removing from the HashMap while iterating its
            // keySet would throw ConcurrentModificationException.
            ArrayList itemsToRemove = new ArrayList<>();
            for (Object item : allKeys) {
                NewspaperFilter it = (NewspaperFilter) item;
                if (Boolean.valueOf(it.type == NewspaperFilter.Type.Favorites)) {
                    itemsToRemove.add(item);
                }
            }
            for (NewspaperFilter it : (ArrayList<NewspaperFilter>) itemsToRemove) {
                this.owner.newspapers.remove(it);
                this.owner.loadingFilters.remove(it);
            }
            // The cleared event is posted only after both maps are pruned, so listeners never see
            // a stale favorites entry.
            EventBus bus = EventBus.INSTANCE;
            bus.subject.b(new FavoritesClearedEvent());
        }
    }

    /**
     * Same as FavoritesRemovedObserver, but for Featured filters and FeaturedClearedEvent.
     */
    public final class FeaturedRemovedObserver<T> implements yl.e_2 {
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
                if (Boolean.valueOf(it.type == NewspaperFilter.Type.Featured)) {
                    itemsToRemove.add(item);
                }
            }
            for (NewspaperFilter it : (ArrayList<NewspaperFilter>) itemsToRemove) {
                this.owner.newspapers.remove(it);
                this.owner.loadingFilters.remove(it);
            }
            EventBus bus = EventBus.INSTANCE;
            bus.subject.b(new FeaturedClearedEvent());
        }
    }
}
