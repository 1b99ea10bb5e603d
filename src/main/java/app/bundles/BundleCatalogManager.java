package app.bundles;

import android.content.Context;

import app.ads.ResourceHelper;
import app.bus.EventBus;
import app.catalog.BundleLoader;
import app.catalog.UserBundlesCallable;
import app.core.Resource;
import app.di2.ServiceLocator;
import app.events.AccountChangedEvent;
import app.events.ServiceChangedEvent;
import app.events.ServiceConnectedEvent;
import app.events.ServiceRemovedEvent;
import app.events.ServiceUpdatedEvent;
import app.onboarding4.AppServices;
import app.bundle.UserBundleProduct;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import catalog.CatalogCache;
import catalog.NewspaperFilters;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Holds bundle, product, matched-product and purchased-bundle state for one service, and rebuilds
 * it when the service or account changes. Each async result is applied only after a check against
 * the state captured when its load started.
 */
public final class BundleCatalogManager {

    /**
     * Set while loadCatalog runs. If tryLoadBundles is called during that time it sets
     * reloadPending instead of starting a second load.
     */
    public boolean bundlesLoading;
    /**
     * Read when a catalog load finishes with false: if set, loadCatalog runs again with the same
     * service and bundles.
     */
    public boolean reloadPending;

    public final Context context;

    /**
     * Holds the event-bus subscriptions for the whole lifetime of the manager.
     * ServiceRemovedHandler only touches loadDisposables, so removing a service leaves these
     * subscriptions in place.
     */
    public final xl.a_2 disposables = new xl.a_2();
    public final xl.a_2 loadDisposables = new xl.a_2();

    public final sm.a_2<Resource<List<Bundle>>> bundlesState = sm.a_2.q(new Resource.Idle<>());
    public final sm.a_2<Resource<List<UserBundleProduct>>> productsState = sm.a_2.q(new Resource.Idle<>());
    public sm.a_2<Resource<List<Bundle>>> purchasedBundlesState = sm.a_2.q(new Resource.Idle<>());
    public sm.a_2<Resource<List<vm.g_2<UserBundleProduct, Bundle>>>> matchedProductsState = sm.a_2.q(new Resource.Idle<>());

    public xl.b_2 filterSubscription;

    public xl.b_2 bundleSubscription;

    public Service service;

    /**
     * Constructs a new {@link BundleCatalogManager}
     * @param context source context
     */
    public BundleCatalogManager(Context context) {
        // Event subscriptions are registered before the first update, so account or service events
        // that arrive during that update are still handled.
        this.context = context;

        disposables.b(EventBus.events.ofType(AccountChangedEvent.class)
                .i(wl.a_2.a())
                .l(new SettingsChangeHandler<>(this)));

        disposables.b(EventBus.events.ofType(ServiceRemovedEvent.class)
                .i(wl.a_2.a())
                .l(new ServiceRemovedHandler<>(this)));

        disposables.b(EventBus.events.ofType(ServiceUpdatedEvent.class)
                .i(wl.a_2.a())
                .l(new ServiceUpdateHandler<>(this)));

        disposables.b(EventBus.events.ofType(ServiceConnectedEvent.class)
                .i(wl.a_2.a())
                .l(new PurchaseEventHandler<>(this)));

        disposables.b(EventBus.events.ofType(ServiceChangedEvent.class)
                .i(wl.a_2.a())
                .l(new SubscriptionEventHandler<>(this)));

        updateForService();
    }

    /**
     * Fills publications into the current bundles when a service connects or changes. It does
     * nothing without a current service or without bundle data. It also does nothing if any bundle
     * already has publications.
     */
    public static final void tryLoadBundles(BundleCatalogManager manager) {
        ServiceLocator instance = ServiceLocator.getInstance();
        Service currentService = instance.getReviewProvider().getCurrentService();

        if (currentService == null) {
            return;
        }

        List<Bundle> items = null;
        Resource<List<Bundle>> bundlesState = manager.bundlesState.r();
        if (bundlesState != null) {
            items = bundlesState.getData();
        }
        if (items == null) {
            return;
        }

        // Load only when no bundle has publications attached yet
        boolean needsLoad = false;
        // A load is already running, so only mark a reload. The finishing load starts it if its
        // result is false.
        if (manager.bundlesLoading) {
            manager.reloadPending = true;
        } else {
            needsLoad = true;
            bundlesState = manager.bundlesState.r();
            if (bundlesState != null) {
                List<Bundle> current = bundlesState.getData();
                if (current != null) {
                    for (Bundle bundle : current) {
                        if (!bundle.publications.isEmpty()) {
                            needsLoad = false;
                            break;
                        }
                    }
                }
            }
        }

        // The first list read above is passed on, not the one read inside the check.
        if (needsLoad) {
            manager.loadCatalog(currentService, items);
        }
    }

    /**
     * Reloads bundles and products for the current service and rewires the derived states. When
     * the service is unchanged, work is skipped according to which states already hold data.
     */
    public final void updateForService() {
        Service instance = AppServices.getService("ServiceLocator.getInstance()");
        if (instance == null) {
            return;
        }

        boolean serviceChanged;
        if (!e7.p_2.a(instance, this.service)) {
            serviceChanged = true;
        } else {
            serviceChanged = false;
        }

        boolean onlyReloadBundles = true;
        boolean reload;
        if (serviceChanged || ResourceHelper.hasData(this.bundlesState.r())) {
            reload = true;
        } else {
            reload = false;
        }

        if (!serviceChanged && !ResourceHelper.hasData(this.productsState.r())) {
            onlyReloadBundles = false;
        }

        // Assigned before the async work starts, so the result handlers compare their own service
        // against this new value.
        this.service = instance;
        if (reload) {
            bundlesLoading = false;
            reloadPending = false;

            // The snapshot is read after Loading is posted, so the result handlers check against
            // that Loading state.
            bundlesState.b(new Resource.Loading<>(null, false, 3));
            Resource<List<Bundle>> previous = bundlesState.r();

            loadDisposables.b(new im.n_2<>(new BundleLoader<>(instance))
                    .z(rm.a_2.c)
                    .p(wl.a_2.a())
                    .q(IgnoreErrorFunction.INSTANCE)
                    .x(new BundlesLoadedConsumer<>(this, previous, instance), new BundlesErrorConsumer<>(this, previous)));
        }

        if (onlyReloadBundles) {
            // The same Loading object is posted and kept as the snapshot, so a later reload
            // replaces it and makes this result stale.
            Resource.Loading<List<UserBundleProduct>> previous = new Resource.Loading<>(null, false, 3);
            productsState.b(previous);

            loadDisposables.b(
                    new im.n_2<>(new UserBundlesCallable<>(instance)).z(rm.a_2.c)
                            .s(3L)
                            .p(wl.a_2.a())
                            .x(new CatalogListUpdater<>(this, previous), new CatalogErrorHandler<>(this, previous)));
        }

        // The previous merge subscription is disposed first, so only one subscription feeds
        // matchedProductsState.
        if (reload || onlyReloadBundles) {
            xl.b_2 disposable = this.filterSubscription;
            if (disposable != null) {
                disposable.dispose();
            }

            this.filterSubscription = vl.p_2.d(bundlesState, productsState, BundleMergeFunction.INSTANCE)
                    .l(wl.a_2.a())
                    .n(new ProductsResultHandler<>(this, instance), am.a_2.e, am.a_2.c, am.a_2.d);
        }

        // The location and bundle subscription depends only on the service, so it is rebuilt just
        // when the service differs. The early return skips the branch below.
        if (serviceChanged) {
            xl.b_2 subscription = this.bundleSubscription;
            if (subscription != null) {
                subscription.dispose();
            }

            ServiceLocator locator = ServiceLocator.getInstance();
            e7.p_2.d(locator, "ServiceLocator.getInstance()");

            this.bundleSubscription = vl.p_2.d(locator.locationProvider.observe(instance), bundlesState, StateCombineFunction.INSTANCE)
                    .l(wl.a_2.a())
                    .n(new PurchasedBundleFilter<>(this, instance), am.a_2.e, am.a_2.c, am.a_2.d);
            return;
        }

        if (ResourceHelper.hasData(this.purchasedBundlesState.r())) {
            ServiceLocator locator = ServiceLocator.getInstance();
            e7.p_2.d(locator, "ServiceLocator.getInstance()");
            locator.locationProvider.observe(instance);
        }
    }

    /**
     * Attaches catalog publications to the given bundles in the background, then publishes
     * Success. The result is dropped if bundlesState has moved past the state captured at the
     * start.
     */
    public final void loadCatalog(final Service service, final List<Bundle> bundles) {
        final Resource<List<Bundle>> previous = bundlesState.r();
        bundlesLoading = true;
        reloadPending = false;
        loadDisposables.b(
                new im.n_2<>(new Callable<Boolean>() {

                    @Override
                    public Boolean call() {
                        Catalog catalog = CatalogCache.getCatalog(service);
                        e7.p_2.d(catalog, "CatalogManager.get(service)");
                        // An already-loaded catalog gives false: bundlesState is left unchanged,
                        // and another load starts only if one is pending.
                        if (catalog.isLoaded()) {
                            return Boolean.FALSE;
                        }
                        BundleCatalogManager manager = BundleCatalogManager.this;
                        Objects.requireNonNull(manager);
                        // Keyed by cid. This removes duplicate cids across bundles and keeps the
                        // order they were first seen in. Values stay null until a publication with
                        // that cid is found.
                        LinkedHashMap map = new LinkedHashMap();
                        for (Bundle c : bundles) {
                            for (String cid : c.getCids()) {
                                map.put(cid, null);
                            }
                        }
                        NewspaperFilter allFilter = NewspaperFilters.createAllFilter();
                        allFilter.setService(service);
                        allFilter.setCids(wm.q_2.h0(map.keySet()));
                        ServiceLocator instance = ServiceLocator.getInstance();
                        e7.p_2.d(instance, "ServiceLocator.getInstance()");
                        Iterable publications = instance.getNewspaperProvider().filter(allFilter, null);
                        e7.p_2.d(publications, "ServiceLocator.getInstan\u2026erProvider.filter(filter)");
                        Iterator iterator = publications.iterator();
                        while (iterator.hasNext()) {
                            Publication publication = (Publication) iterator.next();
                            String cid = publication.cid;
                            e7.p_2.d(cid, "it.cid");
                            map.put(cid, publication);
                        }
                        for (Bundle bundle : bundles) {
                            for (NewspaperBundleInfo bundleItem : bundle.infos) {
                                Object match = map.get(bundleItem.cid);
                                // Cids with no publication keep a null value and are skipped, so
                                // the bundle's publications list gets nothing for them.
                                if (match != null) {
                                    Publication publication2 = (Publication) match;
                                    bundle.publications.add(publication2);
                                    // Date and title are overwritten only when the publication has
                                    // them. Status is always replaced.
                                    Date date = publication2.date;
                                    if (date != null) {
                                        e7.p_2.e(date, "<set-?>");
                                        bundleItem.date = date;
                                    }
                                    String title = publication2.title;
                                    if (title != null) {
                                        e7.p_2.e(title, "<set-?>");
                                        bundleItem.title = title;
                                    }
                                    bundleItem.status = publication2.getDisplayDate();
                                }
                            }
                        }
                        // True whenever any bundle listed a cid, even if no publication matched.
                        // False only when the bundles have no cids at all.
                        return Boolean.valueOf(!map.isEmpty());
                    }
                }).z(rm.a_2.b).p(wl.a_2.a()).x(new yl.e_2() {
                    @Override
                    public void accept(Object o1) {
                        Boolean isLoaded = (Boolean) o1;
                        if (e7.p_2.a(BundleCatalogManager.this.bundlesState.r(), previous)) {
                            BundleCatalogManager.this.bundlesLoading = false;
                            e7.p_2.d(isLoaded, "isLoaded");
                            if (isLoaded) {
                                BundleCatalogManager.this.bundlesState.b(new Resource.Success<>(bundles, false, 2));
                            } else if (BundleCatalogManager.this.reloadPending) {
                                BundleCatalogManager.this.loadCatalog(service, bundles);
                            }
                        }
                    }
                }, new yl.e_2() {
                    @Override
                    public void accept(Object o1) {
                        Throwable error = (Throwable) o1;
                        if (e7.p_2.a(BundleCatalogManager.this.bundlesState.r(), previous)) {
                            BundleCatalogManager.this.bundlesLoading = false;
                            sm.a_2<Resource<List<Bundle>>> scheduler = BundleCatalogManager.this.bundlesState;
                            e7.p_2.d(error, "it");
                            scheduler.b(ResourceHelper.errorFrom(error, BundleCatalogManager.this.context));
                        }
                    }
                }));
    }
}
