/*
 * Builds the publications hub screen as an ordered list of HubItemView rows and publishes it
 * through hubItemsLiveData as a Resource that is Loading, Success or Error. The constructor
 * subscribes to event-bus events and to the mirovik controller, keeping every subscription in one
 * CompositeDisposable that onCleared clears, and runs a startup task on an io thread. loadSections
 * walks one of three PubHubConfiguration section lists and asks several caches
 * (newspaperListCache, latestIssues, categoryState, hotSpotState) for data. Each cache request
 * carries a callback that calls loadSections again, so the whole list is rebuilt as results
 * arrive. scheduleLoad posts that rebuild to a shared handler. refresh uses loadingLiveData to
 * guard against overlapping refreshes of all reachable services.
 */
package app.hub;

import app.handlers.IdleTimeoutActivity;
import ads2.AdUnit;
import ads2.AdManager;
import ads2.Placement;
import ads2.Position;
import analytics.CompositeAnalyticsTracker;
import app.catalog.ImageUrlApi;
import api.DocumentResponseMapper;
import app.catalog.FeaturedContentMapper;
import app.catalog.FeaturedContentMoshi;
import api.ServiceConfigLoader;
import bus.EventBus;
import catalog.Category;
import catalog.Country;
import catalog.Language;
import catalog.NewspaperFilters;
import deviceid.AppConfig;
import deviceid.UserSettings;
import app.core.Resource;
import core.ServiceConfig;
import app.core.ServiceReachability;
import app.di2.ServiceLocator;
import requests.RequestExecutor;
import events.AccountChangedEvent;
import events.CatalogChangedEvent;
import events.HotspotChangedEvent;
import events.OnboardingChangedEvent;
import events.ReloadEvent;
import events.ServiceChangedEvent;
import app.events.ServiceConnectedEvent;
import app.events.ServiceRemovedEvent;
import events.UpdateEvent;
import app.banner.BannerItem;
import app.banner.BannerDataBuilder;
import app.banner.CatalogCache;
import app.hotspot.HotspotManager;
import library.GenresScreen;
import library.GenresViewModel;
import app.search.FeaturedLoader;
import app.search.FeaturedCacheLoader;
import app.search.HotspotJsonParser;
import app.search.FeaturedErrorHandler;
import app.search.FeaturedItemsExtractor;
import app.search.FeaturedDocumentsConsumer;
import app.search.PublicationsErrorHandler;
import app.search.FeaturedContentSaver;
import app.search.FeaturedItemsHandler;
import app.search.FeaturedViewModel;
import app.search.LatestIssuesRepository;
import app.search.FilterCatalog;
import logging.Logger2;
import app.data.newspaper.ServiceResult;
import app.ads.ResourceChecks;
import services.SubscriptionInfo;
import util.DateParser;
import catalog.filters.FilterItem;
import urls.ResourceUrl;
import com.evsanor.pressreader.android.core.net.DateFormats;
import app.mirovik.MiroVik;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.publications.model.CidFilter;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.Mode;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Sort;
import com.evsanor.pressreader.android.publications.model.SubConfig;
import com.evsanor.pressreader.android.publications.model.Type;
import com.squareup.moshi.JsonAdapter;
import com.thanthi.dtnext.dtnextapplication.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import io.reactivex.rxjava3.internal.operators.single.SingleError;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromIterable;
import io.reactivex.rxjava3.internal.operators.completable.CompletableConcatArray;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromObservable;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableDoOnEach;

/**
 * Most interface methods below only expose one of the LiveData fields or helper objects. The work
 * is in loadCategories, refresh, loadSections and the add*Section helpers that loadSections calls.
 */
public final class PublicationsHubViewModel extends AndroidViewModel implements ConfigHolder, HubItemsContract {
    /**
     * Last non-empty Recommended row. It is kept between loadSections runs and replaced only when
     * new items exist. It becomes null only when the recommended load succeeds with no items, so a
     * reload in flight still shows the previous row.
     */
    public HubItemView.FeaturedPublications featuredPublications;
    /**
     * loadCategories sets this to true when any service has mirovik enabled or the mirovik is
     * active now. Nothing shown here resets it to false.
     */
    public boolean mirovikAvailable;
    public String subtitle;
    /**
     * Cleared by reload and not read anywhere in this class.
     */
    public boolean pendingRefresh;
    public final GenresViewModel booksViewModel;
    /**
     * Starts as Idle. loadCategories replaces it with a Success only when it built a non-empty
     * filter list, so an empty build keeps the earlier value. The CommonFilterButtons section
     * reads it.
     */
    public Resource<List<BannerItem>> categoryFilters;
    /**
     * Refilled in place by loadCategories (clear, then addAll). The same list object is handed to
     * each FilterData it posts.
     */
    public final List<Country> countries;
    public final List<Language> languages;
    /**
     * Holds the category list in items, the string that getSelectedCategoryName returns in filter,
     * and its own disposables. Both onCleared and the Categories and CategoryButtons sections work
     * on it.
     */
    public final FeaturedLoader categoryState;
    /**
     * Newspaper lists keyed by NewspaperFilter. load starts or reuses a fetch and returns its
     * Resource, while buildNewspaperItems only reads the newspapers map.
     */
    public final FilterCatalog newspaperListCache;
    /**
     * State for the HotSpot section: the hotspot id used as a title, the featured contents, the
     * featured publications, and the service that loadDocument also uses.
     */
    public final FeaturedViewModel hotSpotState;
    /**
     * Issues keyed by Pair(service, cid) or Pair(service, section). The size given to it comes
     * from the publications_latest_issues_count resource integer.
     */
    public final LatestIssuesRepository latestIssues;
    /**
     * Built with kotlin lazy in its default synchronized mode, so the provider is looked up once,
     * on the first getValue. That first call happens in loadCategories, which casts the value to
     * ServiceResult.
     */
    public final kotlin.Lazy catalogRepository;
    /**
     * Holds the subscriptions from the constructor, refresh and loadDocument. Loaders keep their
     * own fetches in separate composites, which onCleared clears one by one.
     */
    public final CompositeDisposable disposables;
    public final MutableLiveData<FilterItem> uiState;
    public final MutableLiveData<FilterDataSource.FilterData> filterData;
    /**
     * Starts as Loading(null) in the constructor. loadSections writes it with setValue, which
     * LiveData allows only on the main thread.
     */
    public final MutableLiveData<Resource<List<HubItemView<?>>>> hubItemsLiveData;
    public final MutableLiveData<Boolean> loadingStateLiveData;
    public final MutableLiveData<Boolean> refreshing;
    /**
     * loadSections posts null at its start, and addGiftBanner reads it, treating null as false.
     * postValue is delivered later, so a read in the same loadSections run still sees the value
     * from before the post.
     */
    public final MutableLiveData<Boolean> shouldRequestPermissionForGiftBanner;
    /** A request to show the hub from its top (ScrollToTopObserver), set when the sections are rebuilt. */
    public final MutableLiveData<Boolean> scrollToTop = new MutableLiveData<>();
    /** Whether the gift banner asks for the location permission, as the hub's screen tells it. */
    public final LoadingStatusViewModel loadingStatusViewModel;
    /**
     * Subscribed to the mirovik controller as the last step of the constructor. The subscription
     * is stored in disposables, so onCleared stops the status callbacks.
     */
    public final HotspotManager.MirovikObserver mirovikListener;
    public final CompositeAnalyticsTracker analyticsTracker;
    /**
     * Guard for refresh. It is null until the first refresh, TRUE while the refresh chain runs,
     * and FALSE once the chain ends, whether it succeeded or failed.
     */
    public final MutableLiveData<Boolean> loadingLiveData;
    /**
     * Set by loadDocument when the document request fails.
     */
    public final MutableLiveData<Throwable> dataLoadingError = new MutableLiveData<>();
    /**
     * Read once at construction from the app settings features. It is passed to every publication
     * and featured row, so a later settings change is not picked up by this instance.
     */
    public final boolean showCovers;

    public PublicationsHubViewModel(Application application, GenresViewModel booksViewModel) {
        super(application);
        this.booksViewModel = booksViewModel;
        categoryFilters = new Resource.Idle<>();
        countries = new ArrayList<>();
        languages = new ArrayList<>();
        categoryState = new FeaturedLoader();
        newspaperListCache = new FilterCatalog();
        hotSpotState = new FeaturedViewModel();
        // The integer resource sets the size handed to LatestIssuesRepository. Its use is decided
        // inside that class.
        latestIssues = new LatestIssuesRepository(application.getResources()
                .getInteger(R.integer.publications_latest_issues_count));
        // Only the factory is stored here. The provider is not fetched until loadCategories first
        // reads catalogRepository on its background thread.
        catalogRepository = kotlin.LazyKt.lazy(HubDependencyFactory.INSTANCE);
        disposables = new CompositeDisposable();
        uiState = new MutableLiveData<>();
        filterData = new MutableLiveData<>();
        hubItemsLiveData = new MutableLiveData<>();
        loadingStateLiveData = new MutableLiveData<>();
        refreshing = new MutableLiveData<>();
        shouldRequestPermissionForGiftBanner = new MutableLiveData<>();
        loadingStatusViewModel = new LoadingStatusViewModel(shouldRequestPermissionForGiftBanner);
        // The status is not read in this callback. A MirovikStatusRunnable is posted to the shared
        // handler instead.
        mirovikListener = new HotspotManager.MirovikObserver() {
            @Override
            public void accept(MiroVik status) {
                Handler handler = DateParser.getHandler();
                handler.post(new RefreshTask(new Refresher(PublicationsHubViewModel.this)));
            }
        };
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        analyticsTracker = serviceLocator.analyticsTracker;
        loadingLiveData = new MutableLiveData<>();
        showCovers = ServiceLocator.getInstance().getAppSettings().features.showCovers;
        // Seeds the screen with a Loading state with no data, so observers see loading before the
        // first loadSections has run.
        hubItemsLiveData.setValue(new Resource.Loading<>(null, false));
        // The ServiceChangedEvent chain is subscribed on an io scheduler. SyncConsumer is attached
        // through FlowableDoOnEach as the onNext side effect, with an empty error consumer and
        // empty completion actions. It runs on the emitting side, before observeOn moves each
        // event to the main thread, where ReloadOnIEventConsumer receives it.
        Flowable serviceChanges = EventBus.instance.listen(ServiceChangedEvent.class);
        Scheduler io = Schedulers.io();
        Flowable serviceChangesOnIo = serviceChanges.subscribeOn(io);
        SyncConsumer onServiceChanged = new SyncConsumer<>(this);
        Consumer onError = Functions.emptyConsumer();
        Action onComplete;
        // The chained assignment gives onComplete and onAfterTerminate the same empty action.
        Action onAfterTerminate = onComplete = Functions.EMPTY_ACTION;
        disposables.add(new FlowableDoOnEach<>(serviceChangesOnIo, onServiceChanged, onError, onComplete, onAfterTerminate)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ReloadOnIEventConsumer<>(this)));
        // Each of these bus event types is observed on the main thread by its own consumer built
        // around this view model. Every subscription goes into disposables, so all of them end
        // together in onCleared.
        disposables.add(EventBus.instance.listen(CatalogChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReloadOnZEventConsumer<>(this)));
        disposables.add(EventBus.instance.listen(AccountChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReloadAndResetConsumer<>(this)));
        disposables.add(EventBus.instance.listen(ServiceRemovedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ClearCacheConsumer<>(this)));
        disposables.add(EventBus.instance.listen(ServiceConnectedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReloadOnKEventConsumer<>(this)));
        // StartupTask runs once as a CompletableFromAction on an io thread. ReloadRunnable runs on
        // the main thread only after StartupTask has returned, so it sees whatever state the task
        // left.
        StartupTask loadCategoriesAction = new StartupTask(this);
        disposables.add(new CompletableFromAction(loadCategoriesAction).subscribeOn(io).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReloadRunnable(this)));
        disposables.add(EventBus.instance.listen(HotspotChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReloadOnJEventConsumer<>(this)));
        disposables.add(EventBus.instance.listen(OnboardingChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new OnboardingBannerConsumer<>(this)));
        disposables.add(EventBus.instance.listen(ReloadEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReloadConsumer<>(this)));
        disposables.add(EventBus.instance.listen(UpdateEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new UpdateConsumer<>(this)));
        ServiceLocator locator = ServiceLocator.getInstance();
        // Subscribing last means every field the listener's posted task reaches, booksViewModel
        // included, is already assigned.
        disposables.add(locator.getMirovikController().subscribe(mirovikListener));
    }

    /**
     * Fills category, country, language and filter state for the filter screen and posts it to
     * filterData. postValue lets this run off the main thread. The order matters: mirovikAvailable
     * must be settled before the category filters are built, because the builder takes it as
     * input.
     */
    public static final void loadCategories(PublicationsHubViewModel viewModel) {
        Logger2.d("PublicationsHubVM", "loadCategories 1");
        FeaturedLoader categoryState = viewModel.categoryState;
        // Without a current service, categoryState.filter keeps its previous value. blockingGet
        // waits on the calling thread for the image URL Single, one reason this method must not
        // run on the main thread.
        if (categoryState.getService() != null) {
            categoryState.filter = ImageUrlApi.getImagesUrl(categoryState.getService()).blockingGet();
        }
        AppConfig appConfig = ServiceLocator.getInstance().getAppSettings();
        // showAll is true only when OEM and explorer are both enabled and the first oem_explorer
        // section's cid filter is CidFilter.All. An empty section list gives null, and so false.
        boolean showAll;
        if (appConfig.oem.enabled && appConfig.explorer.enabled) {
            Section section = kotlin.collections.CollectionsKt.firstOrNull(PubHubConfiguration.Companion.getOem_explorer().getItems());
            showAll = (section != null ? section.getCidFilter() : null) instanceof CidFilter.All;
        } else {
            showAll = false;
        }
        NewspaperFilter filter = NewspaperFilters.createAllFilter();
        // The chained assignment sets mainCidFilter and cidFilterEnabled to the same value. For
        // example, showAll true makes both false.
        filter.mainCidFilter = filter.cidFilterEnabled = !showAll;
        ServiceLocator locator = ServiceLocator.getInstance();
        List<Category> categories = locator.getCategoryProvider().getCategories(filter, false, false);
        // An empty result leaves categoryState.items as it was, whether Idle or an earlier
        // Success, so an empty fetch does not wipe categories that were already loaded.
        if (!categories.isEmpty()) {
            categoryState.items = new Resource.Success<>(categories, false);
        }
        Logger2.d("PublicationsHubVM", "loadCategories 2");
        NewspaperFilter serviceFilter = NewspaperFilters.createAllFilter();
        Service service = viewModel.getService();
        // Only a primary current service is set on the filter. For a missing or non-primary
        // service the filter stays as createAllFilter built it.
        if (service != null && service.isPrimary) {
            serviceFilter.setService(service);
        }
        Logger2.d("PublicationsHubVM", "loadCategories 3");
        // Countries and languages come from the lazily created provider and are looked up with
        // serviceFilter, the same key used for the filter cache below.
        viewModel.countries.clear();
        viewModel.countries.addAll(((ServiceResult) viewModel.catalogRepository.getValue()).getCountries(serviceFilter));
        viewModel.languages.clear();
        viewModel.languages.addAll(((ServiceResult) viewModel.catalogRepository.getValue()).getLanguages(serviceFilter));
        Logger2.d("PublicationsHubVM", "loadCategories 4");
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        // The loop stops at the first service with mirovik enabled. Services without a loaded
        // config have it loaded here, and a null config counts as disabled.
        for (Service linkedService : serviceLocator.getServiceManager().getAll()) {
            ServiceConfig config = linkedService.config;
            if (config == null) {
                config = ServiceConfigLoader.load(linkedService);
            }
            if (config != null && config.mirovikEnabled) {
                viewModel.mirovikAvailable = true;
                break;
            }
        }
        Logger2.d("PublicationsHubVM", "loadCategories 5");
        // An active mirovik counts even when no service config enables it. Together with the loop
        // above, mirovikAvailable can only become true here.
        if (viewModel.isMiroVikActive()) {
            viewModel.mirovikAvailable = true;
        }
        Logger2.d("PublicationsHubVM", "loadCategories 6");
        CatalogCache filterRepository = CatalogCache.getInstance();
        boolean mirovikAvailable = viewModel.mirovikAvailable;
        ArrayList filters;
        // The check, build and put happen under the issueCache lock, so a second caller with the
        // same filter finds the first caller's list instead of building again. A cached empty list
        // is treated like a missing one and rebuilt.
        synchronized (filterRepository.issueCache) {
            List cached = filterRepository.issueCache.get(serviceFilter);
            if (cached == null || cached.isEmpty()) {
                cached = BannerDataBuilder.buildBanners(mirovikAvailable, serviceFilter, filterRepository.config);
                // If the cache rejects the put with IllegalStateException, the key is removed. The
                // freshly built list is still used for this call.
                try {
                    filterRepository.issueCache.put(serviceFilter, cached);
                } catch (IllegalStateException e) {
                    filterRepository.issueCache.remove(serviceFilter);
                }
            }
            // The copy is taken inside the lock, so later changes to the cached list do not reach
            // this call's filters or categoryFilters.
            filters = new ArrayList<>(cached);
        }
        Logger2.d("PublicationsHubVM", "loadCategories 7");
        if (filters.size() > 0) {
            viewModel.categoryFilters = new Resource.Success<>(filters, false);
        }
        Logger2.d("PublicationsHubVM", "loadCategories 8");
        // categoryState.items may still be Idle with null data. Kotlin's EmptyList then stands in,
        // so FilterData never receives null categories.
        List<Category> loadedCategories = viewModel.categoryState.items.getData();
        List categoryList = loadedCategories == null ? kotlin.collections.EmptyList.INSTANCE : loadedCategories;
        viewModel.filterData.postValue(new FilterDataSource.FilterData(categoryList, viewModel.countries, viewModel.languages, null, filters));
        Logger2.d("PublicationsHubVM", "loadCategories 9");
    }

    @Override
    public GenresScreen getBooksViewModel() {
        return booksViewModel;
    }

    @Override
    public LiveData getLoadingLiveData() {
        return loadingLiveData;
    }

    @Override
    public MutableLiveData<Boolean> getShouldRequestPermissionForGiftBanner() {
        return shouldRequestPermissionForGiftBanner;
    }

    @Override
    public MutableLiveData<Boolean> getScrollToTop() {
        return scrollToTop;
    }

    @Override
    public LoadingStatusViewModel getLoadingStatusViewModel() {
        return loadingStatusViewModel;
    }

    /**
     * Refreshes every reachable service, then updates the mirovik status and resets the books
     * screen. loadingLiveData is the guard: a call while it is TRUE returns at once, and it is set
     * back to FALSE only when the whole chain ends.
     */
    @Override
    public void refresh() {
        // Objects.equals treats the initial null as not loading, so the first call goes ahead.
        Boolean loading = loadingLiveData.getValue();
        Boolean loadingValue = Boolean.TRUE;
        if (Objects.equals(loading, loadingValue)) {
            return;
        }
        // setValue is allowed only on the main looper and takes effect at once. From any other
        // thread the flag is posted and applied later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadingLiveData.setValue(loadingValue);
        } else {
            loadingLiveData.postValue(loadingValue);
        }
        CompositeDisposable subscriptions = disposables;
        ServiceLocator locator = ServiceLocator.getInstance();
        ServiceReachability reachability = locator.getServiceReachability();
        List services = reachability.getReachableServices();
        // Each reachable service becomes its own ObservableCreate with a CacheClearEmitter,
        // subscribed on io. flatMap subscribes to all of them at once, so services are refreshed
        // concurrently rather than one after another.
        Observable serviceRefreshes = new ObservableFromIterable<>(services).flatMap(new Function() {
            @Override
            public Object apply(Object o) {
                Service service = (Service) o;
                CacheClearEmitter task = new CacheClearEmitter<>(new Loader(PublicationsHubViewModel.this), service);
                return new ObservableCreate<>(task).subscribeOn(Schedulers.io());
            }
        });
        // Ignores emitted items and completes once every per-service observable has completed. The
        // first error ends it with that error.
        CompletableFromObservable refreshAll = new CompletableFromObservable<>(serviceRefreshes);
        Action afterRefresh = new Action() {
            @Override
            public final void run() {
                ServiceLocator serviceLocator = ServiceLocator.getInstance();
                serviceLocator.getMirovikController().updateStatus();
                PublicationsHubViewModel viewModel = PublicationsHubViewModel.this;
                if (viewModel.isBookServicesEnabled()) {
                    GenresViewModel books = viewModel.booksViewModel;
                    books.navigation.postValue(books);
                    books.query.postValue("");
                }
            }
        };
        // Concat runs afterRefresh only after refreshAll completes. If refreshAll fails,
        // afterRefresh is skipped, onErrorComplete turns the error into completion, and the final
        // action still posts FALSE.
        CompletableSource[] steps = {refreshAll, new CompletableFromAction(afterRefresh)};
        subscriptions.add(new CompletableConcatArray(steps).subscribeOn(Schedulers.io()).onErrorComplete().subscribe(new Action() {
            @Override
            public final void run() {
                PublicationsHubViewModel.this.loadingLiveData.postValue(Boolean.FALSE);
            }
        }));
    }

    @Override
    public MutableLiveData<FilterItem> observeRegionState() {
        return uiState;
    }

    /**
     * Every write here is a post, so reload can be called from any thread. The rebuild itself goes
     * through scheduleLoad instead of calling loadSections directly.
     */
    @Override
    public void reload() {
        pendingRefresh = false;
        refreshing.postValue(Boolean.FALSE);
        scrollToTop.postValue(Boolean.TRUE);
        scheduleLoad();
    }

    /**
     * disposables.clear disposes the view model's own subscriptions. The list cache, latest
     * issues, category loader and hotspot loader each keep their own composites, so each is
     * cleared here one by one. The category loader is reset to Idle with delayed false.
     */
    @Override
    public void onCleared() {
        disposables.clear();
        newspaperListCache.clear();
        newspaperListCache.disposables.clear();
        latestIssues.clear();
        FeaturedLoader categories = categoryState;
        categories.disposables.clear();
        categories.items = new Resource.Idle<>();
        categories.delayed = false;
        FeaturedViewModel hotSpot = this.hotSpotState;
        hotSpot.disposables.clear();
        hotSpot.clear();
    }

    /**
     * Looks the id up in the static FeaturedViewModel.featuredDocuments, which is shared by all
     * instances. A null list or no match tracks nothing. With duplicates, the first match's title
     * is used. Integer.parseInt throws NumberFormatException for a page that is not a number.
     */
    @Override
    public void selectDocument(int id, String page, IdleTimeoutActivity activity) {
        DocumentIdMatcher matcher = new DocumentIdMatcher(id);
        Iterable documents = FeaturedViewModel.featuredDocuments;
        ArrayList matches;
        if (documents != null) {
            matches = new ArrayList<>();
            for (Object document : documents) {
                if ((Boolean) matcher.invoke(document)) {
                    matches.add(document);
                }
            }
        } else {
            matches = null;
        }
        if (matches != null) {
            Document document = (Document) kotlin.collections.CollectionsKt.firstOrNull(matches);
            if (document != null) {
                ServiceLocator locator = ServiceLocator.getInstance();
                locator.analyticsTracker.trackDocumentView(activity, Integer.parseInt(page), document.getTitle());
            }
        }
    }

    /**
     * Called by loadSections before the ad banners are inserted. The index 4 is therefore counted
     * over section rows only, and a top ad later shifts the banner to index 5.
     */
    public final void addGiftBanner(List<HubItemView<?>> list, SubscriptionInfo first, SubscriptionInfo second) {
        Application application = getApplication();
        // Before API 23 (M) there are no runtime permissions, so location counts as granted.
        // Otherwise PERMISSION_GRANTED is 0.
        boolean locationGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || androidx.core.content.ContextCompat.checkSelfPermission(application, "android.permission.ACCESS_FINE_LOCATION") == 0;
        Boolean shouldRequest = shouldRequestPermissionForGiftBanner.getValue();
        if (shouldRequest == null) {
            shouldRequest = Boolean.FALSE;
        }
        boolean shouldRequestPermission = shouldRequest;
        // The banner needs more than four rows. With five rows it becomes the fifth row; with
        // exactly four rows nothing is added.
        if (4 < list.size()) {
            List<HubItem> banners = HubItem.Companion.buildBannerList(locationGranted, shouldRequestPermission, null, null);
            if (!banners.isEmpty()) {
                list.add(4, new HubItemView.BannerSection(banners));
            }
        }
    }

    /**
     * Returns whether the section's Resource is still loading, and loadSections uses that to stop
     * building further sections. With no service, nothing is added and ResourceChecks.isLoading is
     * given null.
     */
    public final boolean addNewspaperSection(List<HubItemView<?>> list, NewspaperFilter filter, Section section, Service service) {
        Resource<List<Publication>> resource;
        if (service != null) {
            // The caller's filter is changed here. That same object is then used as the key for
            // both newspaperListCache.load and buildNewspaperItems, so the service must be set
            // before either.
            filter.setService(service);
            // Given to the cache as its completion callback. Any result for this filter rebuilds
            // every section, not just this one.
            final class ReloadOnLoad extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                @Override
                public Object invoke(Object o) {
                    PublicationsHubViewModel.this.loadSections();
                    return kotlin.Unit.INSTANCE;
                }

                public ReloadOnLoad() {
                    super(1);
                }
            }
            resource = newspaperListCache.load(filter, new ReloadOnLoad());
            List<HubItem.Newspaper> items = buildNewspaperItems(filter);
            // An empty or not yet loaded list adds neither a header nor a row, but the loading
            // state is still returned.
            if (!items.isEmpty()) {
                if (section.getShow_title()) {
                    Application application = getApplication();
                    int columnCount = application.getResources().getInteger(R.integer.publications_column_count);
                    boolean seeAll = section.getSeeAll();
                    // See-all needs more items than one full row plus one. For example, with 3
                    // columns it needs at least 5 items, and 4 items show no see-all.
                    boolean showSeeAll = seeAll && items.size() > columnCount + 1;
                    HubItem.NewspaperFilter headerFilter = new HubItem.NewspaperFilter(filter);
                    String title = filter.title;
                    String titleResKey = section.getTitle_res_key();
                    // A non-empty title_res_key takes priority. The "PR.Android." prefix is
                    // stripped, so "PR.Android.top_news" looks up the string "top_news" in the app
                    // package. An identifier of 0 means not found and keeps filter.title. A res
                    // key that is present but not found never falls back to the section title.
                    if (titleResKey != null && titleResKey.length() > 0) {
                        String resKey = section.getTitle_res_key();
                        String resName = kotlin.text.StringsKt.startsWith(resKey, "PR.Android.", false)
                                ? kotlin.text.StringsKt.removePrefix(resKey, "PR.Android.") : resKey;
                        Application app = getApplication();
                        SimpleDateFormat dateFormat = DateFormats.dateFormat;
                        int identifier = app.getResources().getIdentifier(resName, "string", app.getPackageName());
                        if (identifier != 0) {
                            title = app.getResources().getString(identifier);
                        }
                    } else {
                        String sectionTitle = section.getTitle();
                        if (sectionTitle != null && sectionTitle.length() > 0) {
                            title = section.getTitle();
                        }
                    }
                    list.add(new HubItemView.PublicationsHeader(headerFilter, title, showSeeAll));
                }
                // Only Mode.Grid gives a grid. Every other mode, null included, gives a horizontal
                // PublicationsSection.
                if (section.getMode() == Mode.Grid) {
                    list.add(new HubItemView.PublicationsGrid(items, showCovers, filter));
                } else {
                    list.add(new HubItemView.PublicationsSection(items, showCovers, filter));
                }
            }
        } else {
            resource = null;
        }
        return ResourceChecks.isLoading(resource);
    }

    /**
     * A missing service returns false, which counts as not loading, so a LatestIssues caller keeps
     * building sections. The first issue supplies both the filter title and the header text.
     */
    public final boolean addLatestIssuesSection(List<HubItemView<?>> list, String cid, Section section, Service service) {
        if (service == null) {
            return false;
        }
        kotlin.Pair key = new kotlin.Pair<>(service, cid);
        final class ReloadOnLoad extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object o) {
                PublicationsHubViewModel.this.loadSections();
                return kotlin.Unit.INSTANCE;
            }

            public ReloadOnLoad() {
                super(1);
            }
        }
        Resource<List<Publication>> resource = latestIssues.loadByCid(key, new ReloadOnLoad());
        List issues;
        if (resource == null || (issues = resource.getData()) == null) {
            issues = kotlin.collections.EmptyList.INSTANCE;
        }
        if (!issues.isEmpty()) {
            Publication first = (Publication) kotlin.collections.CollectionsKt.first(issues);
            NewspaperFilter filter = NewspaperFilters.createAllFilter();
            String title = first.title;
            if (title != null) {
                filter.setTitle(title);
            }
            filter.cid = cid;
            if (section.getShow_title()) {
                String fallback = "";
                // With see-all, the header offers it only when there are at least two issues,
                // since the list is known to be non-empty. Without see-all a plain TextHeader is
                // used, and a null title becomes "".
                if (section.getSeeAll()) {
                    String headerTitle = first.title;
                    list.add(new HubItemView.PublicationsHeader(new HubItem.NewspaperFilter(filter),
                            headerTitle != null ? headerTitle : fallback, issues.size() != 1));
                } else {
                    String headerTitle = first.title;
                    list.add(new HubItemView.TextHeader(new HubItem.Text(headerTitle != null ? headerTitle : fallback)));
                }
            }
            ArrayList<HubItem.Newspaper> items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(issues, 10));
            for (Publication issue : (List<Publication>) issues) {
                // The second flag is the inverse of show_title, and the remaining flags are false.
                items.add(new HubItem.Newspaper(issue, !section.getShow_title(), false, false, false));
            }
            if (section.getMode() == Mode.Grid) {
                list.add(new HubItemView.PublicationsGrid(items, showCovers, filter));
            } else {
                list.add(new HubItemView.PublicationsSection(items, showCovers, filter));
            }
        }
        return ResourceChecks.isLoading(resource);
    }

    /**
     * Both conditions are needed: the bookServicesEnabled feature flag and a non-empty
     * BOOK_SERVICES url. A missing url disables books even when the flag is on.
     */
    public final boolean isBookServicesEnabled() {
        boolean enabled = ServiceLocator.getInstance().getAppSettings().features.bookServicesEnabled;
        boolean result = false;
        if (enabled) {
            ResourceUrl bookServices = ResourceUrl.BOOK_SERVICES;
            CharSequence url = bookServices.getUrl();
            if (url != null && url.length() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Only reads the cached map and never starts a load. A missing entry or null data gives
     * Kotlin's immutable EmptyList, so callers must not add to the result. Both cover flags follow
     * showCovers.
     */
    public final List<HubItem.Newspaper> buildNewspaperItems(NewspaperFilter filter) {
        Resource<List<Publication>> resource = newspaperListCache.newspapers.get(filter);
        List list;
        if (resource != null) {
            Iterable publications = resource.getData();
            if (publications != null) {
                ArrayList items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(publications, 10));
                list = items;
                for (Publication publication : (Iterable<Publication>) publications) {
                    boolean covers = showCovers;
                    items.add(new HubItem.Newspaper(publication, false, covers, covers, false));
                }
                return list;
            }
        }
        list = kotlin.collections.EmptyList.INSTANCE;
        return list;
    }

    /**
     * Returns whatever loadCategories last stored from the image URL request, or null before that.
     */
    @Override
    public String getSelectedCategoryName() {
        return categoryState.filter;
    }

    @Override
    public LiveData getRefreshingLiveData() {
        return refreshing;
    }

    /**
     * Looked up again on every call. loadSections calls it once per section, so a service switch
     * during a rebuild can affect sections built later in the same pass.
     */
    public final Service getService() {
        return ServiceLocator.getInstance().getReviewProvider().getCurrent();
    }

    public final String getResString(int resId) {
        Application application = getApplication();
        return application.getResources().getString(resId);
    }

    /**
     * True only when the controller has mirovik enabled and its current status reports active.
     */
    public final boolean isMiroVikActive() {
        ServiceLocator locator = ServiceLocator.getInstance();
        HotspotManager controller = locator.getMirovikController();
        if (controller.mirovikEnabled) {
            MiroVik status = controller.mirovikInfo;
            if (status.isActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the whole list from scratch on each call and ends with setValue, so it has to run
     * on the main thread. The cache callbacks passed below call it again whenever a load finishes.
     */
    public final void loadSections() {
        ArrayList<HubItemView<?>> list = new ArrayList<>();
        shouldRequestPermissionForGiftBanner.postValue(null);
        ServiceLocator locator = ServiceLocator.getInstance();
        AppConfig config = locator.getAppConfiguration();
        boolean oemEnabled = config.oem.enabled;
        // OEM with explorer uses oem_explorer, OEM without explorer uses oem_home, and everything
        // else uses the default layout.
        Iterator<Section> iterator = (oemEnabled && config.explorer.enabled ? PubHubConfiguration.Companion.getOem_explorer()
                : oemEnabled && !config.explorer.enabled ? PubHubConfiguration.Companion.getOem_home()
                : PubHubConfiguration.Companion.getDefault()).getItems().iterator();
        // Sections are built in order until one of them is still loading.
        int stopped;
        while (true) {
            if (!iterator.hasNext()) {
                // stopped is 0 when every section was built and 1 when a loading section ended the
                // walk. It decides between Loading and Error when nothing was added.
                stopped = 0;
                break;
            }
            Section section = iterator.next();
            Type type = section.getType();
            boolean stop;
            switch (type) {
                case All: {
                    NewspaperFilter filter = NewspaperFilters.createAllFilter();
                    // Only an explicit CidFilter.All turns cid filtering off. A null cid filter
                    // fails the instanceof check, so filtering stays on.
                    filter.cidFilterEnabled = !(section.getCidFilter() instanceof CidFilter.All);
                    filter.setSortType(PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort()));
                    stop = addNewspaperSection(list, filter, section, getService());
                    break;
                }
                case Recommended: {
                    Service service = getService();
                    Resource<List<Publication>> resource;
                    if (service != null) {
                        NewspaperFilter.Mode source = NewspaperFilter.Mode.Featured;
                        ServiceLocator serviceLocator = ServiceLocator.getInstance();
                        String name = serviceLocator.applicationContext.getString(R.string.recommended);
                        NewspaperFilter.SortType sortType = NewspaperFilter.SortType.FeaturedOrder;
                        NewspaperFilter filter = new NewspaperFilter(source, name, sortType, null, 0, null, null, null,
                                null, null, null, false, null, null, null, false, false, false, 0, 0, false, null,
                                false, false, null, null, null, null, null, null, null, 2147483640);
                        filter.setService(service);
                        // A finished load calls back through ReloadOnResultA, which starts the
                        // next rebuild.
                        resource = newspaperListCache.load(filter, new ReloadOnResultA(this));
                        List<HubItem.Newspaper> items = buildNewspaperItems(filter);
                        if (!items.isEmpty()) {
                            featuredPublications = new HubItemView.FeaturedPublications(items, showCovers, filter);
                        } else if (ResourceChecks.isSuccess(resource)) {
                            featuredPublications = null;
                        }
                        HubItemView.FeaturedPublications featured = featuredPublications;
                        if (featured != null) {
                            if (section.getShow_title()) {
                                HubItem.NewspaperFilter headerFilter = new HubItem.NewspaperFilter(filter);
                                String title = filter.title;
                                boolean seeAll = section.getSeeAll();
                                list.add(new HubItemView.PublicationsHeader(headerFilter, title, seeAll));
                            }
                            list.add(featured);
                        }
                    } else {
                        resource = null;
                    }
                    // The walk stops only while the recommended list is loading and no earlier row
                    // exists. With a kept row, later sections are still built.
                    if (ResourceChecks.isLoading(resource) && featuredPublications == null) {
                        stop = true;
                        break;
                    }
                    stop = false;
                    break;
                }
                case HotSpot: {
                    Service service = getService();
                    // This section is shown only on a non-primary service while the mirovik is
                    // active.
                    if (service != null && isMiroVikActive() && !service.isPrimary) {
                        FeaturedViewModel hotSpot = this.hotSpotState;
                        String hotSpotName = hotSpot.hotspotId;
                        List<FeaturedContent> contents = hotSpot.featuredContents.getData();
                        String limitValue = "";
                        List cidList;
                        if (contents != null) {
                            // Only publication entries supply cids, in their original order, with
                            // a null cid becoming "". Before the contents arrive the list is
                            // empty.
                            List publications = kotlin.collections.CollectionsKt.filterIsInstance(contents, FeaturedContent.FeaturedContentPublication.class);
                            ArrayList cids = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(publications, 10));
                            cidList = cids;
                            for (FeaturedContent.FeaturedContentPublication publication : (List<FeaturedContent.FeaturedContentPublication>) publications) {
                                String cid = publication.getData().getCid();
                                if (cid == null) {
                                    cid = "";
                                }
                                cids.add(cid);
                            }
                        } else {
                            cidList = kotlin.collections.EmptyList.INSTANCE;
                        }
                        NewspaperFilter filter = NewspaperFilters.createAllFilter();
                        filter.mode = NewspaperFilter.Mode.FeaturedByHotSpot;
                        filter.setSortType(NewspaperFilter.SortType.FeaturedByHotSpotOrder);
                        filter.setTitle(hotSpotName);
                        filter.setCids(cidList);
                        FeaturedViewModel highlightedLoader = this.hotSpotState;
                        RefreshAction onHighlightedLoaded = new RefreshAction(this);
                        Resource<List<FeaturedContent.FeaturedContentPublication>> highlighted = highlightedLoader.publications;
                        // Each of the two hotspot requests starts only from Idle and is moved to
                        // Loading first. Repeated loadSections runs during a fetch therefore do
                        // not send duplicate requests.
                        if (highlighted instanceof Resource.Idle) {
                            highlightedLoader.publications = highlightedLoader.publications.toLoading();
                            CompositeDisposable loaderDisposables = highlightedLoader.disposables;
                            // The limit is fixed at 100 and sent as the query parameter limit=100.
                            // limitValue's initial "" is replaced before use.
                            Integer limit = 100;
                            ServiceRequest request = new ServiceRequest(service, "catalog/v1/featured");
                            if (limit != null) {
                                limit.intValue();
                                String limitText = String.valueOf(limit.intValue());
                                Uri.Builder builder = request.uriBuilder;
                                if (limitText != null) {
                                    limitValue = limitText;
                                }
                                builder.appendQueryParameter("limit", limitValue);
                            }
                            JsonAdapter adapter = FeaturedContentMoshi.MOSHI.adapter(FeaturedContentRecommendedResponse.class);
                            // subscribeOn applies to the whole upstream wherever it is placed, so
                            // the request and parsing run on computation. Results reach
                            // FeaturedItemsHandler on the main thread with a callback that
                            // rebuilds the sections. Errors go to PublicationsErrorHandler, which
                            // gets no rebuild callback.
                            loaderDisposables.add(request.execute().map(new FeaturedContentMapper<>(adapter)).subscribeOn(Schedulers.computation())
                                    .flatMap(new FeaturedContentSaver<>(service)).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new FeaturedItemsHandler<>(highlightedLoader, onHighlightedLoaded),
                                            new PublicationsErrorHandler<>(highlightedLoader)));
                        }
                        FeaturedViewModel contentLoader = this.hotSpotState;
                        RefreshLambda onContentLoaded = new RefreshLambda(this);
                        Resource<List<FeaturedContent>> contentState = contentLoader.featuredContents;
                        if (contentState instanceof Resource.Idle) {
                            contentLoader.featuredContents = contentLoader.featuredContents.toLoading();
                            CompositeDisposable loaderDisposables = contentLoader.disposables;
                            Service loaderService = contentLoader.getService();
                            Single source;
                            // Without a loader service, an IOException error Single is used. It
                            // travels the same chain to FeaturedErrorHandler, which also gets the
                            // rebuild callback.
                            if (loaderService == null) {
                                IOException error = new IOException("Something went wrong");
                                Supplier errorSupplier = Functions.justSupplier(error);
                                source = new SingleError<>(errorSupplier);
                            } else {
                                FeaturedCacheLoader callable = new FeaturedCacheLoader<>(contentLoader, loaderService);
                                source = new SingleFromCallable<>(callable);
                            }
                            // The cache loader runs on io, then HotspotJsonParser and
                            // FeaturedItemsExtractor transform the value before
                            // FeaturedDocumentsConsumer receives it on the main thread.
                            loaderDisposables.add(source.subscribeOn(Schedulers.io()).map(new HotspotJsonParser<>(contentLoader))
                                    .map(FeaturedItemsExtractor.INSTANCE).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new FeaturedDocumentsConsumer<>(contentLoader, onContentLoaded),
                                            new FeaturedErrorHandler<>(contentLoader, onContentLoaded)));
                        }
                        Iterable loadedContents = this.hotSpotState.featuredContents.getData();
                        List contentItems;
                        if (loadedContents != null) {
                            ArrayList rows = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(loadedContents, 10));
                            contentItems = rows;
                            for (FeaturedContent content : (Iterable<FeaturedContent>) loadedContents) {
                                rows.add(new HubItem.FeaturedContent(content));
                            }
                        } else {
                            contentItems = kotlin.collections.EmptyList.INSTANCE;
                        }
                        // The header shows while the contents are loading or when there is at
                        // least one item. A load that finishes empty hides the section. HotSpot
                        // never stops the walk.
                        if (ResourceChecks.isLoading(this.hotSpotState.featuredContents) || !contentItems.isEmpty()) {
                            HubItem.NewspaperFilter headerFilter = new HubItem.NewspaperFilter(filter);
                            String featuredBy = getResString(R.string.featured_by);
                            String name = this.hotSpotState.hotspotId;
                            list.add(new HubItemView.FeaturedPublicationsHeader(headerFilter, featuredBy, name, true));
                            // While loading, a single FeaturedContentEmpty placeholder fills the
                            // row.
                            if (ResourceChecks.isLoading(this.hotSpotState.featuredContents)) {
                                FeaturedContent.FeaturedContentEmpty empty = new FeaturedContent.FeaturedContentEmpty();
                                List placeholder = kotlin.collections.CollectionsKt.listOf(new HubItem.FeaturedContent(empty));
                                list.add(new HubItemView.FeaturedContentRow(placeholder, showCovers, filter));
                            } else {
                                list.add(new HubItemView.FeaturedContentRow(contentItems, showCovers, filter));
                            }
                        }
                    }
                    stop = false;
                    break;
                }
                case CommonFilterButtons: {
                    List<BannerItem> filters = categoryFilters.getData();
                    if (filters != null && !filters.isEmpty()) {
                        ArrayList<HubItem.Filter> filterItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(filters, 10));
                        for (BannerItem categoryFilter : filters) {
                            filterItems.add(new HubItem.Filter(categoryFilter));
                        }
                        list.add(new HubItemView.Filters(filterItems));
                    }
                    // The filter buttons are added only from non-empty data, but the walk stops
                    // while categoryFilters still reports loading.
                    stop = ResourceChecks.isLoading(categoryFilters);
                    break;
                }
                case Categories: {
                    // The categories are read before fetchItems is called, so this pass uses the
                    // state as it was before this call.
                    List<Category> categories = categoryState.items.getData();
                    categoryState.fetchItems(new FavoritesObserver(this));
                    // A Loading state sets stop at first. When categories exist, the loop below
                    // overwrites stop with the result of the last section it built.
                    stop = categoryState.items instanceof Resource.Loading;
                    if (categories != null && !categories.isEmpty()) {
                        NewspaperFilter.SortType sortType = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                        SubConfig subConfig = section.getSubConfig();
                        Sort sort;
                        NewspaperFilter.SortType subSortType;
                        // The per-category sort comes from subConfig when it has one that maps to
                        // a sort type, and falls back to the section sort otherwise. With no
                        // subConfig, categories and their publications use the same sort.
                        if (subConfig == null || (sort = subConfig.getSort()) == null
                                || (subSortType = PubHubConfigurationKt.toNewspaperFilterSortType(sort)) == null) {
                            subSortType = sortType;
                        }
                        Iterator<Category> categoryIterator = NewspaperFilters.sortCategories(categories, sortType).iterator();
                        // One newspaper section per sorted category. The first category still
                        // loading ends this loop, and its true stop ends the outer walk too.
                        do {
                            if (!categoryIterator.hasNext()) {
                                break;
                            }
                            NewspaperFilter filter = NewspaperFilters.createCategoryFilter(categoryIterator.next(), subSortType);
                            filter.cidFilterEnabled = !(section.getCidFilter() instanceof CidFilter.All);
                            filter.mainCidFilter = !(section.getCidFilter() instanceof CidFilter.All);
                            stop = addNewspaperSection(list, filter, section, getService());
                        } while (!stop);
                    }
                    break;
                }
                case CategoryButtons: {
                    List<Category> categories = categoryState.items.getData();
                    // The category list is fetched here as well, with a LayoutObserver callback.
                    // Stop follows the loader's state.
                    categoryState.fetchItems(new LayoutObserver(this));
                    if (categories != null && !categories.isEmpty()) {
                        if (section.getShow_title()) {
                            String title = getResString(R.string.categories);
                            HubItem.Text text = new HubItem.Text(title);
                            list.add(new HubItemView.TextHeader(text));
                        }
                        Iterable sorted = NewspaperFilters.sortCategories(categories,
                                PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort()));
                        ArrayList<HubItem.Category> categoryItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sorted, 10));
                        for (Category category : (Iterable<Category>) sorted) {
                            categoryItems.add(new HubItem.Category(category));
                        }
                        list.add(new HubItemView.Categories(categoryItems));
                    }
                    stop = ResourceChecks.isLoading(categoryState.items);
                    break;
                }
                case MyPublications: {
                    NewspaperFilter.SortType sortType = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                    NewspaperFilter.Mode source = NewspaperFilter.Mode.Favorites;
                    ServiceLocator serviceLocator = ServiceLocator.getInstance();
                    String name = serviceLocator.applicationContext.getString(R.string.my_publications);
                    // Favorites mode, titled from the my_publications string, with the section's
                    // sort.
                    stop = addNewspaperSection(list,
                            new NewspaperFilter(source, name, sortType, null, 0, null, null, null, null, null, null, false,
                            null, null, null, false, false, false, 0, 0, false, null, false, false, null, null,
                            null, null, null, null, null, 2147483640), section, getService());
                    break;
                }
                case MyDownloaded: {
                    NewspaperFilter.SortType sortType = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                    NewspaperFilter.Mode source = NewspaperFilter.Mode.Downloaded;
                    ServiceLocator serviceLocator = ServiceLocator.getInstance();
                    String name = serviceLocator.applicationContext.getString(R.string.downloaded);
                    // Downloaded mode, titled from the downloaded string, with the section's sort.
                    stop = addNewspaperSection(list,
                            new NewspaperFilter(source, name, sortType, null, 0, null, null, null, null, null, null, false,
                            null, null, null, false, false, false, 0, 0, false, null, false, false, null, null,
                            null, null, null, null, null, 2147483640), section, getService());
                    break;
                }
                case LinkedServices: {
                    ServiceLocator serviceLocator = ServiceLocator.getInstance();
                    List<Service> services = serviceLocator.getServiceManager().getAll();
                    ArrayList<Service> linkedServices = new ArrayList<>();
                    for (Service service : services) {
                        // Default and primary services are excluded. With no linked services
                        // nothing is added and the walk continues.
                        if (!service.isDefault && !service.isPrimary) {
                            linkedServices.add(service);
                        }
                    }
                    stop = false;
                    for (Service service : linkedServices) {
                        NewspaperFilter.SortType sortType = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                        NewspaperFilter.Mode source = NewspaperFilter.Mode.All;
                        String name = service.getName();
                        NewspaperFilter filter = new NewspaperFilter(source, name, sortType, null, 0, null, null, null, null,
                                null, null, false, null, null, null, false, false, false, 0, 0, false, null, false,
                                false, null, null, null, null, null, null, null, 2147483640);
                        // Each filter gets an id from the service id, so a service with id 7 gets
                        // "linked_service.7". The loop stops at the first service whose list is
                        // still loading.
                        filter.setId("linked_service." + service.getId());
                        filter.cidFilterEnabled = !(section.getCidFilter() instanceof CidFilter.All);
                        filter.mainCidFilter = !(section.getCidFilter() instanceof CidFilter.All);
                        stop = addNewspaperSection(list, filter, section, service);
                        if (stop) {
                            break;
                        }
                    }
                    break;
                }
                case TopMagazines:
                    stop = addNewspaperSection(list,
                            NewspaperFilters.createTopMagazinesFilter(PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort())),
                            section, getService());
                    break;
                case TopNewspapers:
                    stop = addNewspaperSection(list,
                            NewspaperFilters.createTopNewspapersFilter(PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort())),
                            section, getService());
                    break;
                case RecentlyRead: {
                    NewspaperFilter.Mode source = NewspaperFilter.Mode.Recently;
                    ServiceLocator serviceLocator = ServiceLocator.getInstance();
                    String name = serviceLocator.applicationContext.getString(R.string.recently_read);
                    ServiceLocator settingsLocator = ServiceLocator.getInstance();
                    UserSettings userSettings = settingsLocator.getUserSettings();
                    // This section takes its sort type from the user's settings rather than from
                    // the section.
                    NewspaperFilter.SortType sortType = userSettings.getNewspaperSortType();
                    stop = addNewspaperSection(list,
                            new NewspaperFilter(source, name, sortType, null, 0, null, null, null, null, null, null, false,
                            null, null, null, false, false, false, 0, 0, false, null, false, false, null, null,
                            null, null, null, null, null, 2147483640), section, getService());
                    break;
                }
                case LatestIssues: {
                    CidFilter cidFilter = section.getCidFilter();
                    // A missing cid filter is treated as CidFilter.All.
                    if (cidFilter == null) {
                        cidFilter = CidFilter.All.INSTANCE;
                    }
                    if (cidFilter instanceof CidFilter.Cid) {
                        stop = addLatestIssuesSection(list, ((CidFilter.Cid) cidFilter).getCid(), section, getService());
                        break;
                    }
                    // Anything other than Cid, All or Main throws, as a Kotlin when with no else
                    // branch would.
                    if (!(cidFilter instanceof CidFilter.All) && !(cidFilter instanceof CidFilter.Main)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    Service service = getService();
                    if (service == null) {
                        stop = false;
                        break;
                    }
                    kotlin.Pair key = new kotlin.Pair<>(service, section);
                    // The section itself is loaded first. Its issues are then either split into
                    // one section per cid or merged into one combined section.
                    Resource<List<Publication>> resource = latestIssues.loadBySection(key, new ReloadOnResultB(this));
                    List issues;
                    if (resource == null || (issues = resource.getData()) == null) {
                        issues = kotlin.collections.EmptyList.INSTANCE;
                    }
                    boolean issuesLoading;
                    if (!issues.isEmpty()) {
                        if (!section.isCombined() || issues.size() <= 1) {
                            // One section per title; every title is still requested.
                            issuesLoading = false;
                            for (Object issue : issues) {
                                String cid = ((Publication) issue).cid;
                                if (addLatestIssuesSection(list, cid, section, service)) {
                                    issuesLoading = true;
                                }
                            }
                        } else {
                            // joinToString with limit -1 joins every cid from the selector with
                            // commas and never truncates. The joined string forms a single
                            // combined key, for example Pair(service, "c1,c2,c3").
                            String cids = kotlin.collections.CollectionsKt.joinToString(issues, ",", "", "", -1, "...", app.hub.catalog.NewspaperCidSelector.INSTANCE);
                            kotlin.Pair combinedKey = new kotlin.Pair<>(service, cids);
                            Resource<List<Publication>> combined = latestIssues.loadByCid(combinedKey,
                                    new ReloadOnResultC(this));
                            List combinedIssues;
                            if (combined == null || (combinedIssues = combined.getData()) == null) {
                                combinedIssues = kotlin.collections.EmptyList.INSTANCE;
                            }
                            if (!combinedIssues.isEmpty()) {
                                NewspaperFilter filter = NewspaperFilters.createAllFilter();
                                ArrayList<String> cidList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(issues, 10));
                                Iterator issueIterator = issues.iterator();
                                while (issueIterator.hasNext()) {
                                    cidList.add(((Publication) issueIterator.next()).cid);
                                }
                                filter.setCids(cidList);
                                // A null section title falls back to the other_issues string. An
                                // empty title is kept as it is.
                                String title = section.getTitle();
                                if (title == null) {
                                    Application application = getApplication();
                                    Context applicationContext = application.getApplicationContext();
                                    title = applicationContext.getResources().getString(R.string.other_issues);
                                }
                                filter.setTitle(title);
                                if (section.getShow_title()) {
                                    HubItem.NewspaperFilter headerFilter = new HubItem.NewspaperFilter(filter);
                                    String headerTitle = filter.title;
                                    boolean seeAll = section.getSeeAll();
                                    list.add(new HubItemView.PublicationsHeader(headerFilter, headerTitle, seeAll));
                                }
                                ArrayList<HubItem.Newspaper> items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(combinedIssues, 10));
                                for (Publication issue : (List<Publication>) combinedIssues) {
                                    boolean hideTitle = !section.getShow_title();
                                    items.add(new HubItem.Newspaper(issue, hideTitle, false, false, false));
                                }
                                if (section.getMode() == Mode.Grid) {
                                    list.add(new HubItemView.PublicationsGrid(items, showCovers, filter));
                                } else {
                                    list.add(new HubItemView.PublicationsSection(items, showCovers, filter));
                                }
                            }
                            issuesLoading = ResourceChecks.isLoading(combined);
                        }
                    } else {
                        issuesLoading = false;
                    }
                    // The walk stops while either the section list or any per-cid or combined
                    // issue load is still loading.
                    if (!ResourceChecks.isLoading(resource) && !issuesLoading) {
                        stop = false;
                        break;
                    }
                    stop = true;
                    break;
                }
                case Books:
                    // Adds a Books header and the Books row only when book services are enabled.
                    // The section never stops the walk.
                    if (isBookServicesEnabled()) {
                        NewspaperFilter filter = NewspaperFilters.createAllFilter();
                        filter.publicationType = Publication.Type.Book;
                        ServiceLocator serviceLocator = ServiceLocator.getInstance();
                        String name = serviceLocator.applicationContext.getString(R.string.books);
                        filter.setTitle(name);
                        filter.setId("books");
                        HubItem.NewspaperFilter headerFilter = new HubItem.NewspaperFilter(filter);
                        String title = filter.title;
                        boolean seeAll = section.getSeeAll();
                        list.add(new HubItemView.PublicationsHeader(headerFilter, title, seeAll));
                        HubItem.Books books = HubItem.Books.INSTANCE;
                        list.add(new HubItemView.Books(books));
                    }
                    stop = false;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            if (stop) {
                stopped = 1;
                break;
            }
        }
        Resource result;
        // The gift banner is added first, unless the is_showing_banners_on_homescreen preference
        // is true. The top ad then goes to index 0 and the inline ad to min(3, size).
        if (!list.isEmpty()) {
            if (!ServiceLocator.getInstance().getGeneralInfoProvider().preferences
                    .getBoolean("is_showing_banners_on_homescreen", false)) {
                addGiftBanner(list, null, null);
            }
            ServiceLocator adLocator = ServiceLocator.getInstance();
            AdManager adManager = adLocator.adManager;
            Placement placement = Placement.EXPLORE;
            AdUnit.BannerAd topBanner = (AdUnit.BannerAd) adManager.getAd(placement, Position.TOP);
            if (topBanner != null) {
                list.add(0, new HubItemView.AdBanner(topBanner));
            }
            ServiceLocator inlineLocator = ServiceLocator.getInstance();
            AdUnit.BannerAd inlineBanner = (AdUnit.BannerAd) inlineLocator.adManager.getAd(placement, Position.INLINE);
            if (inlineBanner != null) {
                // min keeps the index within bounds. For example, two rows plus a top ad give size
                // 3, so the inline ad goes at index 3, the end.
                list.add(Math.min(3, list.size()), new HubItemView.AdBanner(inlineBanner));
            }
            result = new Resource.Success<>(list, false);
        } else if (stopped != 0) {
            result = new Resource.Loading<>(null, false);
        } else {
            String message = getResString(R.string.error_contacting_server);
            result = new Resource.Error<>(message, false, null, false);
        }
        hubItemsLiveData.setValue(result);
    }

    @Override
    public void loadDocument(int id, IdleTimeoutActivity activity) {
        FeaturedViewModel hotSpot = this.hotSpotState;
        Service service = hotSpot.getService();
        // Uses the hotspot loader's service. The request path ends with the document id, for
        // example catalog/v1/documents/42.
        ServiceRequest request = new ServiceRequest(service, "catalog/v1/documents/" + id);
        JsonAdapter adapter = FeaturedContentMoshi.MOSHI.adapter(Document.class);
        Disposable subscription = request.execute().map(new DocumentResponseMapper<>(adapter)).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer() {
            @Override
            public void accept(Object result, Object error) {
                Document document = (Document) result;
                if (document != null) {
                    RequestExecutor.openDocument(activity, document);
                } else if (error != null) {
                    dataLoadingError.setValue((Throwable) error);
                }
            }
        });
        // Kept in disposables so onCleared cancels a request that is still in flight.
        disposables.add(subscription);
    }

    @Override
    public LiveData observeFilterData() {
        return filterData;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public LiveData getHubItems() {
        return hubItemsLiveData;
    }

    @Override
    public MutableLiveData<Boolean> getLoadingState() {
        return loadingStateLiveData;
    }

    @Override
    public LiveData<Throwable> getDataLoadingError() {
        return dataLoadingError;
    }

    /**
     * Posting to the shared handler runs loadSections later on that handler's thread rather than
     * inside the caller. Several calls in a row queue several full rebuilds.
     */
    @Override
    public void scheduleLoad() {
        Handler handler = DateParser.getHandler();
        handler.post(new Runnable() {
            @Override
            public final void run() {
                PublicationsHubViewModel.this.loadSections();
            }
        });
    }

    /**
     * What a RefreshTask posted on a mirovik status change reloads the sections of.
     */
    public static final class Refresher {
        public final PublicationsHubViewModel owner;

        public Refresher(PublicationsHubViewModel owner) {
            this.owner = owner;
        }
    }

    /**
     * Whose caches the CacheClearEmitter of each reachable service clears in refresh.
     */
    public static final class Loader {
        public final PublicationsHubViewModel owner;

        public Loader(PublicationsHubViewModel owner) {
            this.owner = owner;
        }
    }
}
