package app.hub.catalog;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q_2;
import androidx.lifecycle.x_2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Type;

import e7.p_2;

import app.events.AccountChangedEvent;
import app.events.ServiceChangedEvent;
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

import hn.l_2;

import hub.HubState;

import im.n_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.search.FilterCatalog;
import app.search.LatestIssuesRepository;

import app.onboarding4.AppServices;
import app.onboarding4.ServiceLocatorAccess;

import res.Dimens;

import resource.ResourceUtils;

import viewmodels.BaseViewModel;

import vl.u_2;

import vm.m_2;

/**
 * Backs the publications hub. hubData holds the HubState, which is rebuilt from catalog results.
 * Event-bus subscriptions trigger reloads, and release() disposes them all.
 */
public final class PublicationsViewModel extends BaseViewModel implements CategoryDataProvider {
    public String selectedServiceName;
    public IssueDateLoader selectedTitle;
    public CollectionsViewModel feedLoader;
    public final Bundle arguments;
    public final AppConfig appConfig;
    public final xl.a_2 disposables;
    public VisibilityState openState;
    public boolean showFavoritesOnly;
    public final FilterCatalog catalogLoader;
    public final LatestIssuesRepository latestIssuesLimit;
    public final AppConfig.SortMode sortMode;
    public boolean singleTitleMode;
    public final boolean feedDisabled;
    public final boolean allSection;
    public final q_2<Resource<HubState>> hubData;
    public final FeedRepository hubRepository;
    public final q_2<Resource<List<String>>> rssFeed;
    public final q_2<CategoryDataProvider.Navigation> navigationEvents;
    public final q_2<Boolean> hasMultipleTitles;
    public final q_2<Integer> newspaperCount;

    public PublicationsViewModel(Application application, Bundle bundle) {
        super(application);
        arguments = bundle;
        appConfig = ServiceLocatorAccess.get("ServiceLocator.getInstance()");
        disposables = new xl.a_2();
        openState = VisibilityState.None;
        showFavoritesOnly = ServiceLocatorAccess.get("ServiceLocator.getInstance()").favorites.onlyFavorites;
        catalogLoader = new FilterCatalog();
        latestIssuesLimit = new LatestIssuesRepository(application.getResources()
                .getInteger(com.thanthi.dtnext.dtnextapplication.R.integer.publications_latest_issues_count), 0, 2);
        sortMode = ServiceLocatorAccess.get("ServiceLocator.getInstance()").prefs.sortMode;
        // Starts true until ServiceSettingsLoader recomputes it. createFilter, getEmptyState and
        // getHubState all branch on this flag.
        singleTitleMode = true;
        // True when the "no_feed" argument is set or the configured feed type is None.
        feedDisabled = isFeedHidden() || appConfig.prefs.feedType == AppConfig.FeedType.None;
        Section section = wm.q_2.I(PubHubConfiguration.Companion.getOem_home().getItems());
        // True only when the first home item has Type.All. An empty items list gives false.
        allSection = (section != null ? section.getType() : null) == Type.All;
        hubData = new q_2<>();
        hubRepository = new FeedRepository(application);
        rssFeed = new q_2<>();
        navigationEvents = new q_2<>();
        hasMultipleTitles = new q_2<>();
        newspaperCount = new q_2<>();
        // Gives hubData a value before any load, so observers never start without one.
        ResultUtils.resetToEmpty(hubData);
        subscriptions.b(EventBus.events.stream(ServiceChangedEvent.class).i(wl.a_2.a()).l(new yl.e_2() {
            @Override
            public void accept(Object event) {
                ServiceChangedEvent changed = (ServiceChangedEvent) event;
                PublicationsViewModel.this.refreshHub();
            }
        }));
        subscriptions.b(EventBus.events.stream(ServiceUpdatedEvent.class).i(wl.a_2.a()).l(new yl.e_2() {
            @Override
            public void accept(Object event) {
                ServiceUpdatedEvent updated = (ServiceUpdatedEvent) event;
                PublicationsViewModel.this.refreshHub();
            }
        }));
        subscriptions.b(EventBus.events.stream(ServiceConnectedEvent.class).i(wl.a_2.a()).l(new yl.e_2() {
            @Override
            public void accept(Object event) {
                ServiceConnectedEvent connected = (ServiceConnectedEvent) event;
                PublicationsViewModel.this.refreshHub();
            }
        }));
        subscriptions.b(EventBus.events.stream(AccountChangedEvent.class).i(wl.a_2.a()).l(new yl.e_2() {
            @Override
            public void accept(Object event) {
                AccountChangedEvent changed = (AccountChangedEvent) event;
                PublicationsViewModel.refreshAll(PublicationsViewModel.this);
            }
        }));
        subscriptions.b(EventBus.events.stream(ServiceRemovedEvent.class).i(wl.a_2.a()).l(new yl.e_2() {
            @Override
            public void accept(Object event) {
                ServiceRemovedEvent removed = (ServiceRemovedEvent) event;
                ResultUtils.resetToEmpty(PublicationsViewModel.this.hubData);
            }
        }));
        subscriptions.b(EventBus.events.stream(CatalogRefreshEvent.class).i(wl.a_2.a()).l(new yl.e_2() {
            @Override
            public void accept(Object event) {
                CatalogRefreshEvent refreshEvent = (CatalogRefreshEvent) event;
                PublicationsViewModel.this.resetNavigation();
            }
        }));
        // Skipped while Opened. During the Closed window, the handler added in onOpen may also
        // refresh.
        subscriptions.b(EventBus.events.stream(ServiceCheckEvent.class).i(wl.a_2.a()).l(new yl.e_2() {
            @Override
            public void accept(Object event) {
                ServiceCheckEvent check = (ServiceCheckEvent) event;
                PublicationsViewModel viewModel = PublicationsViewModel.this;
                if (viewModel.openState != VisibilityState.Opened) {
                    PublicationsViewModel.refreshAll(viewModel);
                }
            }
        }));
        xl.a_2 subscriptions1 = subscriptions;
        ServiceSettingsLoader settingsLoader = new ServiceSettingsLoader(this);
        // The settings loader finishes first, then refreshHub runs, so the initial filter uses the
        // recomputed singleTitleMode.
        subscriptions1.b(new dm.g_2(settingsLoader).t(rm.a_2.c).m(wl.a_2.a()).q(new yl.a_2() {
            @Override
            public final void run() {
                PublicationsViewModel.this.refreshHub();
            }
        }));
        loadRssFeed();
    }

    /**
     * catalogLoader is cleared before refreshHub queries it again. Navigation is reset last.
     */
    public static final void refreshAll(PublicationsViewModel viewModel) {
        viewModel.catalogLoader.clear();
        viewModel.refreshHub();
        viewModel.resetNavigation();
    }

    @Override
    public void onOpen() {
        navigationEvents.l(new CategoryDataProvider.Navigation.Opened());
        openState = VisibilityState.Opened;
        // Disposes earlier onOpen and onClose subscriptions, including a pending 3-second close
        // timer, so only one set stays registered.
        disposables.d();
        xl.a_2 disposables1 = disposables;
        vl.i_2 checkEvents = EventBus.events.stream(ServiceCheckEvent.class);
        TimeUnit unit = TimeUnit.SECONDS;
        u_2 scheduler = rm.a_2.b;
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Math.max keeps the 1-second time argument at zero or above.
        disposables1.b(new em.d_2<>(checkEvents, Math.max(0L, 1L), unit, scheduler, false).q(rm.a_2.c).i(wl.a_2.a()).l(new yl.e_2() {
            @Override
            public void accept(Object event) {
                ServiceCheckEvent check = (ServiceCheckEvent) event;
                PublicationsViewModel viewModel = PublicationsViewModel.this;
                // Refreshes only while Closed, which covers the 3 seconds after onClose before its
                // timer sets the state to None.
                if (viewModel.openState == VisibilityState.Closed) {
                    PublicationsViewModel.refreshAll(viewModel);
                }
            }
        }));
    }

    @Override
    public LiveData<Resource<Boolean>> getEmptyState() {
        return x_2.a(hubData, new n.a_2() {
            @Override
            public final Object apply(Object value) {
                Resource resource = (Resource) value;
                boolean singleTitle = PublicationsViewModel.this.singleTitleMode;
                boolean empty = false;
                // Reports empty only in multi-title mode, for a Success whose three lists are all
                // empty. Loading and Error keep their status and carry false.
                if (!singleTitle && resource instanceof Resource.Success) {
                    Resource.Success success = (Resource.Success) resource;
                    if (((HubState) success.data).catalogNewspapers.isEmpty() && ((HubState) success.data).newspapersByCid.isEmpty() && ((HubState) success.data).newspapers.isEmpty()) {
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
        // An empty label string falls back to the placeholder resource.
        if ((label.length() == 0 ? 1 : 0) != 0) {
            label = Dimens.getString(this, com.thanthi.dtnext.dtnextapplication.R.string.newspaper_details_label_placeholder);
        }
        NewspaperFilter filter;
        // Single title uses latest issue dates sorted by date, not expanded. Favorites sort by
        // Order only when the feed type is None, otherwise by Date. All sorts by Order.
        if (singleTitleMode) {
            filter = new NewspaperFilter(NewspaperFilter.Mode.LatestIssueDates);
            filter.setSort(NewspaperFilter.Sort.Date);
            filter.setService(service);
            filter.setTitle(label);
            filter.setServiceId(service.getServiceId());
            filter.expanded = false;
        } else if (showFavoritesOnly) {
            filter = new NewspaperFilter(NewspaperFilter.Mode.Favorites);
            AppConfig.FeedType feedType = appConfig.prefs.feedType;
            NewspaperFilter.Sort sort;
            switch (feedType) {
                case None:
                    sort = NewspaperFilter.Sort.Order;
                    break;
                default:
                    sort = NewspaperFilter.Sort.Date;
                    break;
            }
            filter.setSort(sort);
            filter.setService(service);
            filter.setTitle(label);
            filter.setServiceId(service.getServiceId());
        } else {
            filter = new NewspaperFilter(NewspaperFilter.Mode.All);
            filter.setSort(NewspaperFilter.Sort.Order);
            filter.setService(service);
            filter.setTitle(label);
            filter.setServiceId(service.getServiceId());
        }
        return filter;
    }

    @Override
    public LiveData<Resource<HubState>> getHubState() {
        return x_2.a(hubData, new n.a_2() {
            @Override
            public final Object apply(Object value) {
                Resource resource = (Resource) value;
                PublicationsViewModel viewModel = PublicationsViewModel.this;
                // In multi-title mode, or with the feed hidden, a Success with no newspapers
                // becomes Loading. Any error becomes a connection-error message. In single-title
                // mode with the feed shown, the value passes through unchanged.
                if (!viewModel.singleTitleMode || viewModel.isFeedHidden()) {
                    if (resource instanceof Resource.Success) {
                        Resource.Success success = (Resource.Success) resource;
                        if (!((HubState) success.data).catalogNewspapers.isEmpty() || !((HubState) success.data).newspapersByCid.isEmpty() || !((HubState) success.data).newspapers.isEmpty()) {
                            p_2.d(resource, "if ((isSingleTitle && !r\u2026Data>()\n                }");
                            return resource;
                        }
                    }
                    if (ResourceUtils.isError(resource)) {
                        resource = new Resource.Error<>(Dimens.getString(PublicationsViewModel.this,
                                com.thanthi.dtnext.dtnextapplication.R.string.error_connection), true, null, false, 12);
                    } else {
                        resource = new Resource.Loading<>(null, false, 3);
                    }
                }
                p_2.d(resource, "if ((isSingleTitle && !r\u2026Data>()\n                }");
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
        // Falls back to wm.s_2.a when there is no resource, no state or no newspapers list.
        Resource<HubState> current = hubData.d();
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
        newspapers = wm.s_2.a;
        return newspapers;
    }

    @Override
    public LiveData getHasMultipleTitles() {
        return hasMultipleTitles;
    }

    @Override
    public void release() {
        disposables.d();
        FeedRepository repository = this.hubRepository;
        repository.disposables.d();
        repository.catalog.clear();
        catalogLoader.clear();
        latestIssuesLimit.clear();
        IssueDateLoader title = selectedTitle;
        if (title != null) {
            title.disposables.d();
            title.loadDisposables.d();
        }
        subscriptions.d();
    }

    public final void loadRssFeed() {
        // Runs only for the PublicationsRSSFeed type. rssFeed is reset before the load starts.
        if (getFeedType() == AppConfig.FeedType.PublicationsRSSFeed) {
            ResultUtils.resetToEmpty(rssFeed);
            FeedRepository repository = this.hubRepository;
            final class RssFeedCallback extends in.j_2 implements l_2 {
                @Override
                public Object h(Object value) {
                    Resource resource = (Resource) value;
                    p_2.e(resource, "it");
                    PublicationsViewModel.this.rssFeed.i(resource);
                    return m_2.a;
                }

                public RssFeedCallback() {
                    super(1);
                }
            }
            RssFeedCallback callback = new RssFeedCallback();
            Objects.requireNonNull(repository);
            p_2.e(callback, "completion");
            Service service = AppServices.get("ServiceLocator.getInstance()");
            // With no active service, rssFeed keeps the reset value.
            if (service != null) {
                repository.disposables.b(repository.loadServices(service).v(new FeedResultConsumer<>(repository, callback)));
            }
        }
    }

    public final void refreshHub() {
        Service service = AppServices.get("ServiceLocator.getInstance()");
        if (service != null) {
            NewspaperFilter filter = createFilter(service);
            final class CatalogCallback extends in.j_2 implements l_2 {
                @Override
                public Object h(Object value) {
                    Resource loaded = (Resource) value;
                    p_2.e(loaded, "it");
                    PublicationsViewModel.this.handleCatalogResult(loaded, filter);
                    return m_2.a;
                }

                public CatalogCallback() {
                    super(1);
                }
            }
            // A non-null return is handled at once. Results passed to the callback go through the
            // same handler with the same filter.
            Resource<List<Publication>> result = catalogLoader.loadNewspapers(filter, new CatalogCallback());
            if (result != null) {
                handleCatalogResult(result, filter);
            }
        }
    }

    /**
     * Synchronized because per-cid results merge into one shared HubState. Results for a service
     * other than the active one are dropped. Success is posted only once every newspaper in
     * state.newspapers has an entry in newspapersByCid.
     */
    public final synchronized void onNewspapersLoaded(Resource<List<Publication>> result,
            vm.g_2<Service, String> source) {
        ServiceLocator locator = ServiceLocator.getInstance();
        p_2.d(locator, "ServiceLocator.getInstance()");
        Service service = locator.getServices().getActiveService();
        boolean sameService = p_2.a((Service) source.a, service);
        int complete = 1;
        if (!sameService) {
            return;
        }
        // An error does not return. The Success check below simply fails for it.
        if (result instanceof Resource.Error) {
            hubData.l(new Resource.Error<>("", true, null, false, 12));
        }
        if (result instanceof Resource.Success) {
            HubState state = ResourceUtils.dataOf(hubData.d());
            if (state != null) {
                Map byCid = state.newspapersByCid;
                Object cid = source.b;
                Iterable publications = (Iterable) ((Resource.Success) result).data;
                Collection collection = new ArrayList<>(wm.m_2.s(publications, 10));
                for (Publication publication : (Iterable<Publication>) publications) {
                    collection.add(new HubItem.Newspaper(publication, false, false, false, false, 28, null));
                }
                byCid.put(cid, collection);
                for (HubItem.Newspaper newspaper : state.newspapers) {
                    String itemCid = newspaper.getNewspaper().cid;
                    p_2.d(itemCid, "item.newspaper.cid");
                    // Only a missing key holds back completion. A cid stored with an empty list
                    // counts as loaded.
                    if (state.newspapersByCid.get(itemCid) == null) {
                        complete = 0;
                    }
                }
                if (complete != 0) {
                    hubData.l(new Resource.Success<>(state, false, 2));
                }
            } else {
                // A Success arriving with no current state is posted as an error.
                hubData.l(new Resource.Error<>("", true, null, false, 12));
            }
        }
    }

    @Override
    public void refresh() {
        latestIssuesLimit.clear();
        refreshHub();
        resetNavigation();
        FeedRepository repository = this.hubRepository;
        // Both repository states go back to Idle before loadRssFeed runs.
        repository.newspapersState = new Resource.Idle<>();
        repository.servicesState = new Resource.Idle<>();
        loadRssFeed();
    }

    @Override
    public LiveData getRssFeed() {
        return rssFeed;
    }

    public final void applyNewspapers(Resource<List<Publication>> result) {
        Resource<HubState> current = hubData.d();
        HubState state;
        if (current != null) {
            state = current.getData();
        } else {
            state = null;
        }
        Iterable iterable = (List<Publication>) result.getData();
        if (iterable != null) {
            List<HubItem.Newspaper> newspapers;
            int size;
            if (state != null && (newspapers = state.newspapers) != null) {
                size = newspapers.size();
            } else {
                size = 0;
            }
            // "multiple" means more than one newspaper is already in the state.
            int multiple = size > 1 ? 1 : 0;
            if (state != null) {
                // In favorites-only mode, duplicate cids are dropped and the first occurrence is
                // kept. The deduplicated list is used only if it has more than one item. Example:
                // cids A, A, B become A, B, but A, A stays A, A.
                if (ServiceLocatorAccess.get("ServiceLocator.getInstance()").favorites.onlyFavorites) {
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
                ArrayList<HubItem.Newspaper> list = new ArrayList<>(wm.m_2.s(iterable, 10));
                for (Publication publication : (Iterable<Publication>) iterable) {
                    HubItem.Newspaper newspaper;
                    // The second flag is false only in single-title mode with at most one existing
                    // newspaper.
                    newspaper = new HubItem.Newspaper(publication, !singleTitleMode || multiple != 0, false, false, false, 28, null);
                    list.add(newspaper);
                }
                p_2.e(list, "<set-?>");
                state.catalogNewspapers = list;
            }
        }
        // Always posted, even when the state or the data is null. It carries the result's status
        // with the current state.
        hubData.l(result.withData(state));
    }

    public final void resetNavigation() {
        navigationEvents.l(new CategoryDataProvider.Navigation.Reset());
    }

    public final void handleCatalogResult(Resource<List<Publication>> result,
            NewspaperFilter filter) {
        List list = result.getData();
        if (list != null) {
            Resource<HubState> current = this.hubData.d();
            boolean fallback = false;
            int firstLoad;
            // Counts as a first load when there is no resource, hasState is false, or the
            // newspapers list is empty. A null newspapers list does not count.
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
                // True only for more than one publication, because fallback is always false.
                hasMultipleTitles.i(list.size() > 1 ? true : fallback);
                Publication first = (Publication) wm.q_2.I(list);
                if (first != null) {
                    IssueDateLoader title = selectedTitle;
                    // A new IssueDateLoader is created only when the first publication's cid
                    // differs, so a loader for the same cid is kept.
                    if (title == null || !p_2.a(title.cid, first.cid)) {
                        String cid = first.cid;
                        p_2.d(cid, "it.cid");
                        LatestIssuesRepository latestIssues = latestIssuesLimit;
                        selectedTitle = new IssueDateLoader(cid, latestIssues);
                    }
                }
                // The feed loader is created once, and only for feed types other than RSS and
                // None. The RSS feed goes through loadRssFeed instead.
                if (getFeedType() != AppConfig.FeedType.PublicationsRSSFeed && getFeedType() != AppConfig.FeedType.None && feedLoader == null) {
                    Application app = f;
                    p_2.d(app, "getApplication()");
                    Bundle bundle = new Bundle();
                    CollectionsViewModel viewModel = new CollectionsViewModel(app, bundle);
                    Service service = AppServices.get("ServiceLocator.getInstance()");
                    if (service != null) {
                        xl.b_2 disposable = viewModel.loadFeeds(service, null).u();
                        viewModel.disposables.b(disposable);
                    }
                    viewModel.feeds.f(new FeedStateObserver<>(this));
                    feedLoader = viewModel;
                }
            }
            xl.a_2 subscriptions1 = subscriptions;
            HubStateBuilder builder = new HubStateBuilder<>(this, list, filter);
            // Builds the HubState asynchronously and passes it to StateUpdateConsumer. The
            // subscription is held in subscriptions, so release() ends it.
            subscriptions1.b(new n_2<>(builder).z(rm.a_2.b).p(wl.a_2.a()).x(new StateUpdateConsumer<>(this), am.a_2.e));
        } else if (result instanceof Resource.Loading) {
            q_2<Resource<HubState>> hubData = this.hubData;
            // A Loading result without data rewrites the current value through resetResource
            // rather than replacing it.
            hubData.l(ResourceUtils.resetResource(hubData.d()));
        } else if (result instanceof Resource.Error) {
            this.hubData.l(new Resource.Error<>("", true, null, false, 12));
        }
    }

    @Override
    public AppConfig.FeedType getFeedType() {
        return ServiceLocatorAccess.get("ServiceLocator.getInstance()").prefs.feedType;
    }

    @Override
    public void onClose() {
        openState = VisibilityState.Closed;
        // Closed lasts 3 seconds. After that the state returns to None and disposables is cleared,
        // which also ends the check subscription added in onOpen.
        disposables.b(dm.e_2.a.h(3L, TimeUnit.SECONDS).t(rm.a_2.c).m(wl.a_2.a()).q(new yl.a_2() {
            @Override
            public final void run() {
                PublicationsViewModel viewModel = PublicationsViewModel.this;
                viewModel.openState = VisibilityState.None;
                viewModel.disposables.d();
            }
        }));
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
        return ServiceLocatorAccess.get("ServiceLocator.getInstance()").prefs.enabled;
    }

    @Override
    public boolean isFeedHidden() {
        Bundle bundle = arguments;
        // With no arguments the feed is shown.
        return bundle != null ? bundle.getBoolean("no_feed") : false;
    }

    @Override
    public q_2<Integer> getCountLiveData() {
        return newspaperCount;
    }

    /**
     * None is the initial state and also the state after the close timer fires. Opened and Closed
     * are set by onOpen and onClose.
     */
    public enum VisibilityState {
        None,
        Opened,
        Closed
    }
}
