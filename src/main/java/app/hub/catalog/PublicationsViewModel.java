/*
 * Holds the state for a publications hub screen. hubData carries the current HubState wrapped in a
 * Resource, and getHubState and getEmptyState derive view-facing LiveData from it. The constructor
 * subscribes to event-bus events that trigger refreshHub, refreshAll or resets. It then runs
 * ServiceSettingsLoader on an io thread and performs the first refreshHub only after that
 * completes, so singleTitleMode is settled before the first filter is built. refreshHub builds a
 * NewspaperFilter, asks catalogLoader for publications and sends each result to
 * handleCatalogResult, which builds the HubState on a computation thread. onOpen and onClose move
 * openState between None, Opened and Closed, which decides whether a ServiceCheckEvent triggers a
 * full refresh.
 */
package app.hub.catalog;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Type;

import kotlin.jvm.internal.Intrinsics;

import events.AccountChangedEvent;
import events.ServiceChangedEvent;
import app.events.ServiceCheckEvent;
import app.events.ServiceConnectedEvent;
import app.events.ServiceRemovedEvent;
import app.events.ServiceUpdatedEvent;

import app.core.Resource;

import app.billing2.ResultUtils;
import app.feed.FeedRepository;
import app.feed.FeedResultConsumer;
import app.issues.IssueDateLoader;

import bus.EventBus;

import catalogevents.CatalogRefreshEvent;

import collections2.CollectionsViewModel;

import deviceid.AppConfig;

import app.di2.ServiceLocator;

import kotlin.jvm.functions.Function1;

import hub.HubState;

import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.search.FilterCatalog;
import app.search.LatestIssuesRepository;


import util.Dimens;

import util.ResourceUtils;

import viewmodels.BaseViewModel;

import io.reactivex.rxjava3.core.Scheduler;

import kotlin.Unit;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableDelay;

public final class PublicationsViewModel extends BaseViewModel implements CategoryDataProvider {
    /**
     * Written by ServiceSettingsLoader on an io thread. It stays null until that loader finds a
     * current service.
     */
    public String selectedServiceName;
    /**
     * Replaced in handleCatalogResult only when the first publication's cid differs from the
     * current one. Its disposables are cleared in release.
     */
    public IssueDateLoader selectedTitle;
    /**
     * Created at most once, lazily, and only for feed types other than PublicationsRSSFeed and
     * None.
     */
    public CollectionsViewModel feedLoader;
    /**
     * May be null. isFeedHidden then treats the feed as shown.
     */
    public final Bundle arguments;
    public final AppConfig appConfig;
    /**
     * Holds only the open/close-window work: the delayed ServiceCheckEvent listener and the close
     * timer. It is separate from the inherited subscriptions, so clearing it leaves the
     * constructor's event handlers alive.
     */
    public final CompositeDisposable disposables;
    /**
     * Moves from None to Opened in onOpen and to Closed in onClose. It returns to None 3 seconds
     * after closing unless onOpen clears the timer first.
     */
    public VisibilityState openState;
    /**
     * Read once at construction and used by createFilter. applyNewspapers instead reads the live
     * favorites setting on every call.
     */
    public boolean showFavoritesOnly;
    public final FilterCatalog catalogLoader;
    public final LatestIssuesRepository latestIssuesLimit;
    public final AppConfig.SortMode sortMode;
    /**
     * Starts true. ServiceSettingsLoader recomputes it before the first refreshHub, so filters and
     * state mapping read the settled value from then on.
     */
    public boolean singleTitleMode;
    /**
     * Fixed at construction. Later changes to the feed-type preference do not update it, unlike
     * getFeedType, which reads the preference on every call.
     */
    public final boolean feedDisabled;
    /**
     * True only when the first section of the home configuration has Type.All. An empty item list
     * gives null, which makes it false.
     */
    public final boolean allSection;
    /** As allSection. */
    public final boolean isAllSection;
    /**
     * Each setValue call here assumes the main thread. The Rx paths that write to it observe on
     * AndroidSchedulers.mainThread for that reason.
     */
    public final MutableLiveData<Resource<HubState>> hubData;
    public final FeedRepository hubRepository;
    public final MutableLiveData<Resource<List<String>>> rssFeed;
    public final MutableLiveData<CategoryDataProvider.Navigation> navigationEvents;
    /**
     * Posted only on a first load in handleCatalogResult, so later catalog updates do not change
     * it.
     */
    public final MutableLiveData<Boolean> hasMultipleTitles;
    public final MutableLiveData<Integer> newspaperCount;

    public PublicationsViewModel(Application application, Bundle bundle) {
        super(application);
        arguments = bundle;
        appConfig = ServiceLocator.getInstance().getAppSettings();
        disposables = new CompositeDisposable();
        // Starts in None, where a ServiceCheckEvent triggers refreshAll through the constructor's
        // listener.
        openState = VisibilityState.None;
        showFavoritesOnly = ServiceLocator.getInstance().getAppSettings().favorites.onlyFavorites;
        catalogLoader = new FilterCatalog();
        latestIssuesLimit = new LatestIssuesRepository(application.getResources()
                .getInteger(com.thanthi.dtnext.dtnextapplication.R.integer.publications_latest_issues_count));
        sortMode = ServiceLocator.getInstance().getAppSettings().prefs.sortMode;
        singleTitleMode = true;
        // The feed counts as disabled if the "no_feed" argument is set or the configured feed type
        // is None.
        feedDisabled = isFeedHidden() || appConfig.prefs.feedType == AppConfig.FeedType.None;
        Section section = kotlin.collections.CollectionsKt.firstOrNull(PubHubConfiguration.Companion.getOem_home().getItems());
        allSection = (section != null ? section.getType() : null) == Type.All;
        isAllSection = allSection;
        hubData = new MutableLiveData<>();
        hubRepository = new FeedRepository(application);
        rssFeed = new MutableLiveData<>();
        // The RSS section offers its channels menu once the feed has more than one channel.
        rssFeed.observeForever(new ItemCountObserver<>(this));
        navigationEvents = new MutableLiveData<>();
        hasMultipleTitles = new MutableLiveData<>();
        newspaperCount = new MutableLiveData<>();
        // hubData gets its starting value before any handler below can run refreshHub or read the
        // current state.
        ResultUtils.resetToEmpty(hubData);
        // Every handler observes on the main thread because each one ends in LiveData setValue
        // calls.
        subscriptions.add(EventBus.instance.listen(ServiceChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object event) {
                ServiceChangedEvent changed = (ServiceChangedEvent) event;
                PublicationsViewModel.this.refreshHub();
            }
        }));
        subscriptions.add(EventBus.instance.listen(ServiceUpdatedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object event) {
                ServiceUpdatedEvent updated = (ServiceUpdatedEvent) event;
                PublicationsViewModel.this.refreshHub();
            }
        }));
        subscriptions.add(EventBus.instance.listen(ServiceConnectedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object event) {
                ServiceConnectedEvent connected = (ServiceConnectedEvent) event;
                PublicationsViewModel.this.refreshHub();
            }
        }));
        subscriptions.add(EventBus.instance.listen(AccountChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object event) {
                AccountChangedEvent changed = (AccountChangedEvent) event;
                // An account change drops the cached catalog as well as reloading, unlike the
                // service events above, which only reload the hub.
                PublicationsViewModel.refreshAll(PublicationsViewModel.this);
            }
        }));
        subscriptions.add(EventBus.instance.listen(ServiceRemovedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object event) {
                ServiceRemovedEvent removed = (ServiceRemovedEvent) event;
                // A removed service resets the hub state without reloading, because there may be
                // no current service to load from.
                ResultUtils.resetToEmpty(PublicationsViewModel.this.hubData);
            }
        }));
        subscriptions.add(EventBus.instance.listen(CatalogRefreshEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object event) {
                CatalogRefreshEvent refreshEvent = (CatalogRefreshEvent) event;
                PublicationsViewModel.this.resetNavigation();
            }
        }));
        subscriptions.add(EventBus.instance.listen(ServiceCheckEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object event) {
                ServiceCheckEvent check = (ServiceCheckEvent) event;
                PublicationsViewModel viewModel = PublicationsViewModel.this;
                // While Opened, checks are ignored here. While Closed, this handler refreshes at
                // once, and the delayed listener from onOpen may refresh again a second later, so
                // refreshAll can run twice for one event.
                if (viewModel.openState != VisibilityState.Opened) {
                    PublicationsViewModel.refreshAll(viewModel);
                }
            }
        }));
        CompositeDisposable subscriptions1 = subscriptions;
        ServiceSettingsLoader settingsLoader = new ServiceSettingsLoader(this);
        // The loader makes blocking calls, so it runs on io. The first refreshHub waits for it to
        // finish, which ensures createFilter sees the recomputed singleTitleMode.
        subscriptions1.add(new CompletableFromAction(settingsLoader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public final void run() {
                PublicationsViewModel.this.refreshHub();
            }
        }));
        // Loads the RSS feed at construction. This does nothing unless the feed type is
        // PublicationsRSSFeed.
        loadRssFeed();
    }

    /**
     * The catalog loader is cleared before refreshHub, so the new loadNewspapers call starts from
     * a cleared loader. The navigation reset then comes after the new load has been requested.
     */
    public static final void refreshAll(PublicationsViewModel viewModel) {
        viewModel.catalogLoader.clear();
        viewModel.refreshHub();
        viewModel.resetNavigation();
    }

    @Override
    public void onOpen() {
        navigationEvents.setValue(new CategoryDataProvider.Navigation.Opened());
        openState = VisibilityState.Opened;
        // Clearing disposes a pending close timer, so the state cannot drop back to None while
        // open. It also disposes any earlier delayed listener, so at most one is active.
        disposables.clear();
        CompositeDisposable disposables1 = disposables;
        Flowable checkEvents = EventBus.instance.listen(ServiceCheckEvent.class);
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Each ServiceCheckEvent is re-delivered one second later, since Math.max(0, 1) is 1. It
        // triggers refreshAll only if the state is Closed at that moment, so a check arriving just
        // before onClose is still acted on.
        disposables1.add(new FlowableDelay<>(checkEvents, Math.max(0L, 1L), unit, scheduler, false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object event) {
                ServiceCheckEvent check = (ServiceCheckEvent) event;
                PublicationsViewModel viewModel = PublicationsViewModel.this;
                if (viewModel.openState == VisibilityState.Closed) {
                    PublicationsViewModel.refreshAll(viewModel);
                }
            }
        }));
    }

    @Override
    public LiveData<Resource<Boolean>> getEmptyState() {
        return Transformations.map(hubData, new androidx.arch.core.util.Function() {
            @Override
            public final Object apply(Object value) {
                Resource resource = (Resource) value;
                boolean singleTitle = PublicationsViewModel.this.singleTitleMode;
                boolean empty = false;
                // In single-title mode the value is always false. Otherwise it is true only for a
                // Success whose catalog list, per-cid map and newspaper list are all empty;
                // Loading and Error map to false.
                if (!singleTitle && resource instanceof Resource.Success) {
                    Resource.Success success = (Resource.Success) resource;
                    if (((HubState) success.getData()).catalogNewspapers.isEmpty() && ((HubState) success.getData()).newspapersByCid.isEmpty() && ((HubState) success.getData()).newspapers.isEmpty()) {
                        empty = true;
                    }
                }
                return resource.withData(empty);
            }
        });
    }

    @Override
    public NewspaperFilter createFilter(Service service) {
        String label = Dimens.getString(this, com.thanthi.dtnext.dtnextapplication.R.string.newspaper_details_label);
        // The comparison is true exactly when the label is an empty string, which switches to the
        // placeholder label.
        if ((label.length() == 0 ? 1 : 0) != 0) {
            label = Dimens.getString(this, com.thanthi.dtnext.dtnextapplication.R.string.newspaper_details_label_placeholder);
        }
        NewspaperFilter filter;
        // There are three modes. Single-title uses latest issue dates sorted by date and
        // collapsed. Favorites sorts by order when the feed type is None and by date otherwise.
        // All sorts by order. Single-title takes priority over favorites.
        if (singleTitleMode) {
            filter = new NewspaperFilter(NewspaperFilter.Mode.LatestIssueDates);
            filter.setSortType(NewspaperFilter.SortType.Date);
            filter.setService(service);
            filter.setTitle(label);
            filter.setServiceId(service.getServiceId());
            filter.expanded = false;
        } else if (showFavoritesOnly) {
            filter = new NewspaperFilter(NewspaperFilter.Mode.Favorites);
            AppConfig.FeedType feedType = appConfig.prefs.feedType;
            NewspaperFilter.SortType sort;
            switch (feedType) {
                case None:
                    sort = NewspaperFilter.SortType.Order;
                    break;
                default:
                    sort = NewspaperFilter.SortType.Date;
                    break;
            }
            filter.setSortType(sort);
            filter.setService(service);
            filter.setTitle(label);
            filter.setServiceId(service.getServiceId());
        } else {
            filter = new NewspaperFilter(NewspaperFilter.Mode.All);
            filter.setSortType(NewspaperFilter.SortType.Order);
            filter.setService(service);
            filter.setTitle(label);
            filter.setServiceId(service.getServiceId());
        }
        return filter;
    }

    @Override
    public LiveData<Resource<HubState>> getHubState() {
        return Transformations.map(hubData, new androidx.arch.core.util.Function() {
            @Override
            public final Object apply(Object value) {
                Resource resource = (Resource) value;
                PublicationsViewModel viewModel = PublicationsViewModel.this;
                // In single-title mode with the feed shown, the resource passes through unchanged.
                // In any other case, a Success passes only if at least one of its three
                // collections is non-empty.
                if (!viewModel.singleTitleMode || viewModel.isFeedHidden()) {
                    if (resource instanceof Resource.Success) {
                        Resource.Success success = (Resource.Success) resource;
                        if (!((HubState) success.getData()).catalogNewspapers.isEmpty() || !((HubState) success.getData()).newspapersByCid.isEmpty() || !((HubState) success.getData()).newspapers.isEmpty()) {
                            Intrinsics.checkNotNullExpressionValue(resource, "if ((isSingleTitle && !r\u2026Data>()\n                }");
                            return resource;
                        }
                    }
                    // Every other resource is replaced. An error becomes a connection-error
                    // message, and anything else, including an all-empty Success, becomes Loading
                    // with no data.
                    if (ResourceUtils.isError(resource)) {
                        resource = new Resource.Error<>(Dimens.getString(PublicationsViewModel.this,
                                com.thanthi.dtnext.dtnextapplication.R.string.error_connection), true, null, false);
                    } else {
                        resource = new Resource.Loading<>(null, false);
                    }
                }
                Intrinsics.checkNotNullExpressionValue(resource, "if ((isSingleTitle && !r\u2026Data>()\n                }");
                return resource;
            }
        });
    }

    @Override
    public LiveData getNavigation() {
        return navigationEvents;
    }

    @Override
    public List<HubItem.Newspaper> getNewspapers() {
        // Falls back to kotlin.collections.EmptyList.INSTANCE when there is no resource, no state or no newspapers list.
        Resource<HubState> current = hubData.getValue();
        List newspapers;
        if (current != null) {
            HubState state = current.getData();
            if (state != null) {
                newspapers = state.newspapers;
                if (newspapers != null) {
                    return newspapers;
                }
            }
        }
        newspapers = kotlin.collections.EmptyList.INSTANCE;
        return newspapers;
    }

    @Override
    public LiveData getHasMultipleTitles() {
        return hasMultipleTitles;
    }

    @Override
    public void release() {
        // This clears this view model's own open/close work, then the disposables and caches of
        // each helper it created, and finally the inherited event subscriptions, so no bus event
        // reaches it afterwards.
        disposables.clear();
        FeedRepository repository = this.hubRepository;
        repository.disposables.clear();
        repository.catalog.clear();
        catalogLoader.clear();
        catalogLoader.disposables.clear();
        latestIssuesLimit.clear();
        IssueDateLoader title = selectedTitle;
        if (title != null) {
            title.disposables.clear();
            title.loadDisposables.clear();
        }
        if (feedLoader != null) {
            feedLoader.disposables.clear();
        }
        subscriptions.clear();
    }

    public final void loadRssFeed() {
        // The feed type is read from live settings, so this depends on the preference at call
        // time, not at construction.
        if (getFeedType() == AppConfig.FeedType.PublicationsRSSFeed) {
            // rssFeed is reset before the load starts, so observers see the reset value while the
            // request is pending.
            ResultUtils.resetToEmpty(rssFeed);
            FeedRepository repository = this.hubRepository;
            final class RssFeedCallback extends kotlin.jvm.internal.Lambda implements Function1 {
                @Override
                public Object invoke(Object value) {
                    Resource resource = (Resource) value;
                    Intrinsics.checkNotNullParameter(resource, "it");
                    // postValue is used because the callback may run off the main thread.
                    PublicationsViewModel.this.rssFeed.postValue(resource);
                    return Unit.INSTANCE;
                }

                public RssFeedCallback() {
                    super(1);
                }
            }
            RssFeedCallback callback = new RssFeedCallback();
            Objects.requireNonNull(repository);
            Intrinsics.checkNotNullParameter(callback, "completion");
            Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
            // Without a current service, no request is made and rssFeed keeps the reset value.
            if (service != null) {
                repository.disposables.add(repository.loadServices(service).subscribe(new FeedResultConsumer<>(repository, callback)));
            }
        }
    }

    public final void refreshHub() {
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        if (service != null) {
            // The filter is built once per refresh and captured by the callback, so results
            // handled later are paired with the filter that requested them.
            NewspaperFilter filter = createFilter(service);
            final class CatalogCallback extends kotlin.jvm.internal.Lambda implements Function1 {
                @Override
                public Object invoke(Object value) {
                    Resource loaded = (Resource) value;
                    Intrinsics.checkNotNullParameter(loaded, "it");
                    PublicationsViewModel.this.handleCatalogResult(loaded, filter);
                    return Unit.INSTANCE;
                }

                public CatalogCallback() {
                    super(1);
                }
            }
            // loadNewspapers may return a result right away and may also deliver results later
            // through the callback. Both paths go through handleCatalogResult with the same
            // filter.
            Resource<List<Publication>> result = catalogLoader.loadNewspapers(filter, new CatalogCallback());
            if (result != null) {
                handleCatalogResult(result, filter);
            }
        }
    }

    /**
     * Synchronized, so concurrent results do not interleave their updates to the shared per-cid
     * map. Results whose source service is not the active service are dropped before any state is
     * touched.
     */
    public final synchronized void onNewspapersLoaded(Resource<List<Publication>> result,
            kotlin.Pair<Service, String> source) {
        ServiceLocator locator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
        Service service = locator.getServices().getActiveService();
        boolean sameService = Intrinsics.areEqual(source.getFirst(), service);
        int complete = 1;
        if (!sameService) {
            return;
        }
        if (result instanceof Resource.Error) {
            // Results are checked as Error and as Success separately, and any other resource type
            // leaves hubData unchanged.
            hubData.setValue(new Resource.Error<>("", true, null, false));
        }
        if (result instanceof Resource.Success) {
            HubState state = ResourceUtils.dataOf(hubData.getValue());
            if (state != null) {
                Map byCid = state.newspapersByCid;
                Object cid = source.getSecond();
                Iterable publications = (Iterable) ((Resource.Success) result).getData();
                // The list is presized to the source's size when it is a Collection, and to 10
                // otherwise.
                Collection collection = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(publications, 10));
                for (Publication publication : (Iterable<Publication>) publications) {
                    collection.add(new HubItem.Newspaper(publication, false, false, false, false));
                }
                // Each result replaces the entry for its cid in the current state's map in place.
                byCid.put(cid, collection);
                // Success is emitted only once every newspaper in the state has an entry in the
                // map. For example, with newspapers A and B, a result for A alone emits nothing,
                // and a later result for B emits Success.
                for (HubItem.Newspaper newspaper : state.newspapers) {
                    String itemCid = newspaper.getNewspaper().cid;
                    Intrinsics.checkNotNullExpressionValue(itemCid, "item.newspaper.cid");
                    if (state.newspapersByCid.get(itemCid) == null) {
                        complete = 0;
                    }
                }
                if (complete != 0) {
                    hubData.setValue(new Resource.Success<>(state, false));
                }
            } else {
                // A Success that arrives before any HubState exists is reported as an error.
                hubData.setValue(new Resource.Error<>("", true, null, false));
            }
        }
    }

    @Override
    public void refresh() {
        // The latest-issues cache is cleared before refreshHub, so title loaders created by this
        // refresh start from a cleared repository.
        latestIssuesLimit.clear();
        refreshHub();
        resetNavigation();
        FeedRepository repository = this.hubRepository;
        // Both repository states are set back to Idle before loadRssFeed starts a new load.
        repository.newspapersState = new Resource.Idle<>();
        repository.servicesState = new Resource.Idle<>();
        loadRssFeed();
    }

    @Override
    public LiveData getRssFeed() {
        return rssFeed;
    }

    public final void applyNewspapers(Resource<List<Publication>> result) {
        Resource<HubState> current = hubData.getValue();
        HubState state;
        if (current != null) {
            state = current.getData();
        } else {
            state = null;
        }
        // A result with null data leaves the state untouched, but the result's status is still
        // published at the end.
        Iterable iterable = result.getData();
        if (iterable != null) {
            List<HubItem.Newspaper> newspapers;
            int size;
            if (state != null && (newspapers = state.newspapers) != null) {
                size = newspapers.size();
            } else {
                size = 0;
            }
            // The flag is set when the existing state already lists more than one newspaper. It
            // feeds the second HubItem.Newspaper argument below.
            int multiple = size > 1 ? 1 : 0;
            if (state != null) {
                // When only favorites are shown, publications are de-duplicated by cid, keeping
                // the first occurrence. The de-duplicated list is used only if it has more than
                // one entry: [A, A] keeps the original two items, while [A, A, B] becomes [A, B].
                if (ServiceLocator.getInstance().getAppSettings().favorites.onlyFavorites) {
                    HashSet set = new HashSet<>();
                    ArrayList list = new ArrayList<>();
                    for (Object item : iterable) {
                        if (set.add(((Publication) item).cid)) {
                            list.add(item);
                        }
                    }
                    if (list.size() > 1) {
                        iterable = list;
                    }
                }
                ArrayList<HubItem.Newspaper> list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Publication publication : (Iterable<Publication>) iterable) {
                    HubItem.Newspaper newspaper;
                    // The second flag is true unless the screen is in single-title mode and the
                    // state had at most one newspaper.
                    newspaper = new HubItem.Newspaper(publication, !singleTitleMode || multiple != 0, false, false, false);
                    list.add(newspaper);
                }
                Intrinsics.checkNotNullParameter(list, "<set-?>");
                // The current HubState object is changed in place. Holders of the old resource see
                // the new catalog list before the setValue below.
                state.catalogNewspapers = list;
            }
        }
        // The result's status is published with the current state, which may be null when hubData
        // had none.
        hubData.setValue(result.withData(state));
    }

    public final void resetNavigation() {
        navigationEvents.setValue(new CategoryDataProvider.Navigation.Reset());
    }

    public final void handleCatalogResult(Resource<List<Publication>> result,
            NewspaperFilter filter) {
        // Non-null data takes the first branch even for a Loading resource. Only data-less results
        // reach the Loading and Error branches.
        List list = result.getData();
        if (list != null) {
            Resource<HubState> current = this.hubData.getValue();
            boolean fallback = false;
            int firstLoad;
            // It counts as a first load when hubData has no value, when ResourceUtils.hasState
            // rejects it, or when the state's newspaper list is empty. A state with a null list,
            // or a resource with null data, does not count.
            if (current != null && ResourceUtils.hasState(current)) {
                HubState state = current.getData();
                if (state != null) {
                    List<HubItem.Newspaper> newspapers = state.newspapers;
                    if (newspapers != null && newspapers.isEmpty()) {
                        firstLoad = 1;
                    } else {
                        firstLoad = 0;
                    }
                } else {
                    firstLoad = 0;
                }
            } else {
                firstLoad = 1;
            }
            if (firstLoad != 0) {
                // fallback is always false, so this posts whether the list has more than one
                // publication. One publication gives false.
                hasMultipleTitles.postValue(list.size() > 1 ? true : fallback);
                Publication first = (Publication) kotlin.collections.CollectionsKt.firstOrNull(list);
                if (first != null) {
                    IssueDateLoader title = selectedTitle;
                    // The title loader is kept when the first publication's cid is unchanged, so
                    // repeat loads of the same catalog keep its loaded issue dates.
                    if (title == null || !Intrinsics.areEqual(title.cid, first.cid)) {
                        String cid = first.cid;
                        Intrinsics.checkNotNullExpressionValue(cid, "it.cid");
                        LatestIssuesRepository latestIssues = latestIssuesLimit;
                        selectedTitle = new IssueDateLoader(cid, latestIssues);
                    }
                }
                // The null check creates the feed loader once. The getFeedType calls read the
                // preference each time, so a feed type switched later to RSS or None still keeps
                // an existing loader.
                if (getFeedType() != AppConfig.FeedType.PublicationsRSSFeed && getFeedType() != AppConfig.FeedType.None && feedLoader == null) {
                    Application app = f;
                    Intrinsics.checkNotNullExpressionValue(app, "getApplication()");
                    Bundle bundle = new Bundle();
                    CollectionsViewModel viewModel = new CollectionsViewModel(app, bundle);
                    Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
                    if (service != null) {
                        Disposable disposable = viewModel.loadFeeds(service, null).subscribe();
                        viewModel.disposables.add(disposable);
                    }
                    viewModel.feeds.observeForever(new FeedStateObserver<>(this));
                    feedLoader = viewModel;
                }
            }
            CompositeDisposable subscriptions1 = subscriptions;
            // The HubState is built from the list and filter on a computation thread and delivered
            // on the main thread. Build errors go to RxJava's default missing-handler consumer,
            // not to hubData.
            HubStateBuilder builder = new HubStateBuilder<>(this, list, filter);
            subscriptions1.add(new SingleFromCallable<>(builder).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StateUpdateConsumer<>(this), Functions.ON_ERROR_MISSING));
        } else if (result instanceof Resource.Loading) {
            MutableLiveData<Resource<HubState>> hubData = this.hubData;
            // A data-less Loading resets the current hub resource through ResourceUtils instead of
            // replacing it.
            hubData.setValue(ResourceUtils.resetResource(hubData.getValue()));
        } else if (result instanceof Resource.Error) {
            // A data-less Error replaces the hub state with an error that has an empty message.
            // Any other data-less resource type changes nothing.
            this.hubData.setValue(new Resource.Error<>("", true, null, false));
        }
    }

    @Override
    public AppConfig.FeedType getFeedType() {
        // This reads the live preference on each call, unlike feedDisabled, which was fixed at
        // construction.
        return ServiceLocator.getInstance().getAppSettings().prefs.feedType;
    }

    @Override
    public void onClose() {
        openState = VisibilityState.Closed;
        // After 3 seconds the state returns to None, and disposables are cleared. That also
        // disposes the delayed listener from onOpen, so from then on only the constructor's
        // handler reacts to checks.
        disposables.add(CompletableEmpty.INSTANCE.delay(3L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public final void run() {
                PublicationsViewModel viewModel = PublicationsViewModel.this;
                viewModel.openState = VisibilityState.None;
                viewModel.disposables.clear();
            }
        }));
        // This runs the same steps as refreshAll immediately on closing.
        catalogLoader.clear();
        refreshHub();
        resetNavigation();
    }

    @Override
    public IssueDateLoader getSelectedTitle() {
        return selectedTitle;
    }

    @Override
    public boolean getIsFeatureEnabled() {
        return ServiceLocator.getInstance().getAppSettings().prefs.enabled;
    }

    @Override
    public boolean isFeedHidden() {
        Bundle bundle = arguments;
        // A null bundle, or a bundle without "no_feed", means the feed is shown.
        return bundle != null ? bundle.getBoolean("no_feed") : false;
    }

    @Override
    public MutableLiveData<Integer> getCountLiveData() {
        return newspaperCount;
    }

    /**
     * The three states are only ever set in the constructor (None), onOpen (Opened), onClose
     * (Closed) and the close timer (None).
     */
    public enum VisibilityState {
        None,
        Opened,
        Closed
    }
}
