/*
 * Keeps reactive state for one service's bundles: the bundle list, the user's bundle products,
 * products matched to bundles, and bundles matching the user's subscriptions, each held as a
 * Resource in a BehaviorSubject. updateForService starts background loads for the provider's
 * current service and wires two combineLatest subscriptions that derive the matched and purchased
 * states from the base ones. tryLoadBundles then fills each bundle's publications from the catalog
 * through loadCatalog. Event bus handlers subscribed in the constructor rerun these steps or reset
 * everything when the service is removed. The shown result handlers check the state a load started
 * from, or the current service, so late results from an earlier load or service are dropped.
 */
package app.bundles;

import android.content.Context;

import app.ads.ResourceHelper;
import bus.EventBus;
import app.catalog.BundleLoader;
import app.catalog.UserBundlesCallable;
import app.core.Resource;
import app.di2.ServiceLocator;
import events.AccountChangedEvent;
import events.ServiceChangedEvent;
import app.events.ServiceConnectedEvent;
import app.events.ServiceRemovedEvent;
import app.events.ServiceUpdatedEvent;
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
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

/**
 * The handler classes in this package read and write the public fields directly, so the flags,
 * subjects and subscriptions here are shared state, not private details.
 */
public final class BundleCatalogManager {

    /**
     * True from the start of loadCatalog until its result is applied; tryLoadBundles reads it to
     * avoid starting a second catalog load, and a bundles reload in updateForService clears it.
     */
    public boolean bundlesLoading;
    /**
     * Set when tryLoadBundles is called while a catalog load is running; if that load returns
     * false, loadCatalog runs again with the same bundles. Each new loadCatalog and each bundles
     * reload clear it.
     */
    public boolean reloadPending;

    public final Context context;

    /**
     * Event bus subscriptions made in the constructor.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Background loads; cleared on service removal, which cancels any still running so their
     * results never reach the subjects.
     */
    public final CompositeDisposable loadDisposables = new CompositeDisposable();

    /**
     * Bundle list for the current service; loadCatalog later adds publications to these same
     * Bundle objects and republishes the list as Success.
     */
    public final BehaviorSubject<Resource<List<Bundle>>> bundlesState = BehaviorSubject.createDefault(new Resource.Idle<>());
    /**
     * User bundle products, loaded by updateForService through UserBundlesCallable.
     */
    public final BehaviorSubject<Resource<List<UserBundleProduct>>> productsState = BehaviorSubject.createDefault(new Resource.Idle<>());
    /**
     * Bundles whose names match the user's subscriptions, written by PurchasedBundleFilter.
     */
    public BehaviorSubject<Resource<List<Bundle>>> purchasedBundlesState = BehaviorSubject.createDefault(new Resource.Idle<>());
    /**
     * Products paired with the bundle whose product id matches, written by ProductsResultHandler
     * from BundleMergeFunction output.
     */
    public BehaviorSubject<Resource<List<kotlin.Pair<UserBundleProduct, Bundle>>>> matchedProductsState = BehaviorSubject.createDefault(new Resource.Idle<>());

    /** The same subjects under the names the details screen reads. */
    public final BehaviorSubject<Resource<List<Bundle>>> bundlesSubject = bundlesState;
    public final BehaviorSubject<Resource<List<UserBundleProduct>>> productsSubject = productsState;
    /** purchasedBundlesState, which is assigned only here. */
    public final BehaviorSubject<Resource<List<Bundle>>> purchasedSubject = purchasedBundlesState;

    /**
     * Merge of bundlesState and productsState that feeds matchedProductsState; replaced on each
     * reload and disposed on service removal.
     */
    public Disposable filterSubscription;

    /**
     * Merge of the service state and bundlesState that feeds purchasedBundlesState; replaced only
     * when the service changes.
     */
    public Disposable bundleSubscription;

    /**
     * Service the current state belongs to; handlers compare it with the service they were created
     * for to drop stale results, and it is null after removal.
     */
    public Service service;

    /**
     * Constructs a new {@link BundleCatalogManager}
     * @param context source context
     */
    public BundleCatalogManager(Context context) {
        this.context = context;

        // Every subscription observes on the main thread, so the handlers, and the flags and
        // subjects they touch, run there.
        disposables.add(EventBus.instance.listen(AccountChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SettingsChangeHandler<>(this)));

        disposables.add(EventBus.instance.listen(ServiceRemovedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServiceRemovedHandler<>(this)));

        disposables.add(EventBus.instance.listen(ServiceUpdatedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServiceUpdateHandler<>(this)));

        // A connected service and a changed service only trigger the publication fill, not a full
        // reload.
        disposables.add(EventBus.instance.listen(ServiceConnectedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PurchaseEventHandler<>(this)));

        disposables.add(EventBus.instance.listen(ServiceChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriptionEventHandler<>(this)));

        // Initial load; if the provider has no current service yet, every state stays Idle until
        // an event reruns this.
        updateForService();
    }

    /**
     * Fills publications for the bundles already loaded, at most one catalog load at a time; a
     * call during a load is remembered through reloadPending instead of starting a second one.
     */
    public static final void tryLoadBundles(BundleCatalogManager manager) {
        ServiceLocator instance = ServiceLocator.getInstance();
        // Uses the provider's current service, not manager.service, as the catalog source.
        Service currentService = instance.getReviewProvider().getCurrent();

        if (currentService == null) {
            return;
        }

        List<Bundle> items = null;
        Resource<List<Bundle>> bundlesState = manager.bundlesState.getValue();
        if (bundlesState != null) {
            items = bundlesState.getData();
        }
        // Without a bundle list there is nothing to attach publications to, so updateForService
        // must have produced data first.
        if (items == null) {
            return;
        }

        // Load only when no bundle has publications attached yet
        boolean needsLoad = false;
        // A running load will check reloadPending when it finishes, so this call is deferred
        // rather than dropped.
        if (manager.bundlesLoading) {
            manager.reloadPending = true;
        } else {
            needsLoad = true;
            bundlesState = manager.bundlesState.getValue();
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

        // For example, bundles A and B with empty publication lists give true; if A already has
        // one publication, nothing is loaded.
        if (needsLoad) {
            manager.loadCatalog(currentService, items);
        }
    }

    /** Reloads for the current service; the same as updateForService. */
    public final void refresh() {
        updateForService();
    }

    /**
     * Compares the provider's current service with the stored one and reloads what is needed; the
     * purchased-bundles subscription is rebuilt only when the service changes.
     */
    public final void updateForService() {
        Service instance = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        if (instance == null) {
            return;
        }

        boolean serviceChanged;
        // areEqual is null-safe, so the first call, with no stored service, counts as a change.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(instance, this.service)) {
            serviceChanged = true;
        } else {
            serviceChanged = false;
        }

        boolean onlyReloadBundles = true;
        boolean reload;
        // Bundles reload when the service changed or bundlesState already holds data.
        if (serviceChanged || ResourceHelper.hasData(this.bundlesState.getValue())) {
            reload = true;
        } else {
            reload = false;
        }

        // Products reload under the same rule: service changed or productsState already holds
        // data.
        if (!serviceChanged && !ResourceHelper.hasData(this.productsState.getValue())) {
            onlyReloadBundles = false;
        }

        // Stored before any load starts, so the service checks in ProductsResultHandler and
        // PurchasedBundleFilter match results from these loads.
        this.service = instance;
        if (reload) {
            // A reload replaces the bundle list, so an unfinished catalog load no longer counts;
            // its result is dropped because bundlesState no longer equals its snapshot.
            bundlesLoading = false;
            reloadPending = false;

            bundlesState.onNext(new Resource.Loading<>(null, false));
            // Read back after onNext, so it is the Loading value just published, which the result
            // consumers compare against.
            Resource<List<Bundle>> previous = bundlesState.getValue();

            // BundleLoader runs on an io thread and its result is handled on the main thread.
            loadDisposables.add(new SingleFromCallable<>(new BundleLoader<>(instance))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(IgnoreErrorFunction.INSTANCE)
                    .subscribe(new BundlesLoadedConsumer<>(this, previous, instance), new BundlesErrorConsumer<>(this, previous)));
        }

        if (onlyReloadBundles) {
            // This Loading instance is both published and kept as the snapshot CatalogListUpdater
            // and CatalogErrorHandler compare with.
            Resource.Loading<List<UserBundleProduct>> previous = new Resource.Loading<>(null, false);
            productsState.onNext(previous);

            // retry(3) resubscribes up to three times, so a failing callable runs at most four
            // times before CatalogErrorHandler sees the error.
            loadDisposables.add(
                    new SingleFromCallable<>(new UserBundlesCallable<>(instance)).subscribeOn(Schedulers.io())
                            .retry(3L)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CatalogListUpdater<>(this, previous), new CatalogErrorHandler<>(this, previous)));
        }

        if (reload || onlyReloadBundles) {
            // Disposing the old merge keeps a single subscription feeding matchedProductsState;
            // both inputs are BehaviorSubjects, so the new merge emits at once with their current
            // values.
            Disposable disposable = this.filterSubscription;
            if (disposable != null) {
                disposable.dispose();
            }

            this.filterSubscription = Observable.combineLatest(bundlesState, productsState, BundleMergeFunction.INSTANCE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProductsResultHandler<>(this, instance), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        }

        // Only a service change rebuilds the purchased-bundles subscription; the return skips the
        // tail below.
        if (serviceChanged) {
            Disposable subscription = this.bundleSubscription;
            if (subscription != null) {
                subscription.dispose();
            }

            ServiceLocator locator = ServiceLocator.getInstance();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");

            this.bundleSubscription = Observable.combineLatest(locator.locationProvider.loadService(instance), bundlesState, StateCombineFunction.INSTANCE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PurchasedBundleFilter<>(this, instance), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
            return;
        }

        // With an unchanged service and purchased data present, loadService is called again but
        // its returned stream is not kept.
        if (ResourceHelper.hasData(this.purchasedBundlesState.getValue())) {
            ServiceLocator locator = ServiceLocator.getInstance();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
            locator.locationProvider.loadService(instance);
        }
    }

    /**
     * Attaches catalog publications to the given bundles on a computation thread and publishes
     * them as Success on the main thread; the result, or error, is applied only if bundlesState
     * still equals the snapshot taken at the start.
     */
    public final void loadCatalog(final Service service, final List<Bundle> bundles) {
        final Resource<List<Bundle>> previous = bundlesState.getValue();
        bundlesLoading = true;
        reloadPending = false;
        loadDisposables.add(
                new SingleFromCallable<>(new Callable<Boolean>() {

                    @Override
                    public Boolean call() {
                        Catalog catalog = CatalogCache.getCatalog(service);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(catalog, "CatalogManager.get(service)");
                        // A catalog still loading gives false: bundlesState is left unchanged,
                        // and another load starts only if one is pending.
                        if (catalog.isLoading()) {
                            return Boolean.FALSE;
                        }
                        BundleCatalogManager manager = BundleCatalogManager.this;
                        Objects.requireNonNull(manager);
                        // Keys are every cid across all bundles, once each in first-seen order;
                        // bundles with cids [a, b] and [b, c] give keys a, b, c, each mapped to
                        // null until a publication is found.
                        LinkedHashMap map = new LinkedHashMap();
                        for (Bundle c : bundles) {
                            for (String cid : c.getCids()) {
                                map.put(cid, null);
                            }
                        }
                        // One provider query for all collected cids of this service.
                        NewspaperFilter allFilter = NewspaperFilters.createAllFilter();
                        allFilter.setService(service);
                        allFilter.setCids(kotlin.collections.CollectionsKt.toList(map.keySet()));
                        ServiceLocator instance = ServiceLocator.getInstance();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
                        Iterable publications = instance.getNewspaperProvider().filter(allFilter, null);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(publications, "ServiceLocator.getInstan\u2026erProvider.filter(filter)");
                        Iterator iterator = publications.iterator();
                        while (iterator.hasNext()) {
                            Publication publication = (Publication) iterator.next();
                            String cid = publication.cid;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cid, "it.cid");
                            // A publication replaces the null for its cid; one whose cid is not
                            // yet a key adds a new entry.
                            map.put(cid, publication);
                        }
                        // Each newspaper entry with a found publication appends it to its bundle's
                        // publications and takes its latest issue date, title and display date;
                        // entries without one are left as they were. The lists are changed in
                        // place, and tryLoadBundles only calls this while every list is empty.
                        for (Bundle bundle : bundles) {
                            for (NewspaperBundleInfo bundleItem : bundle.newspapers) {
                                Object match = map.get(bundleItem.cid);
                                if (match != null) {
                                    Publication publication2 = (Publication) match;
                                    bundle.publications.add(publication2);
                                    Date date = publication2.latestIssueDate;
                                    if (date != null) {
                                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(date, "<set-?>");
                                        bundleItem.date = date;
                                    }
                                    String title = publication2.title;
                                    if (title != null) {
                                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "<set-?>");
                                        bundleItem.title = title;
                                    }
                                    bundleItem.status = publication2.getDisplayDate();
                                }
                            }
                        }
                        // True whenever at least one cid was collected, even if no publication
                        // matched; bundles with no cids give false and leave bundlesState
                        // unchanged.
                        return Boolean.valueOf(!map.isEmpty());
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                    @Override
                    public void accept(Object o1) {
                        Boolean isLoaded = (Boolean) o1;
                        // A reload, removal or another load since the snapshot makes this result
                        // stale, so it is ignored and bundlesLoading stays as the newer work set
                        // it.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(BundleCatalogManager.this.bundlesState.getValue(), previous)) {
                            BundleCatalogManager.this.bundlesLoading = false;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(isLoaded, "isLoaded");
                            if (isLoaded) {
                                BundleCatalogManager.this.bundlesState.onNext(new Resource.Success<>(bundles, false));
                            } else if (BundleCatalogManager.this.reloadPending) {
                                BundleCatalogManager.this.loadCatalog(service, bundles);
                            }
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o1) {
                        Throwable error = (Throwable) o1;
                        // Errors follow the same snapshot check and become an error Resource built
                        // with the manager's context.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(BundleCatalogManager.this.bundlesState.getValue(), previous)) {
                            BundleCatalogManager.this.bundlesLoading = false;
                            BehaviorSubject<Resource<List<Bundle>>> scheduler = BundleCatalogManager.this.bundlesState;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
                            scheduler.onNext(ResourceHelper.errorFrom(error, BundleCatalogManager.this.context));
                        }
                    }
                }));
    }
}
