/*
 * Backs a publication details screen. The constructor reads the screen arguments, resolves the
 * service and the order date, and calls loadInitialData: with a cid it goes straight to
 * loadPublication, and otherwise it looks up the latest issue on the default service and passes
 * that cid on. loadPublication connects issue streams, event-bus listeners, bundle and mirovik
 * watches, and a selectedService observer. Most of those listeners rebuild orderState through
 * prepareRequest, reload status through loadServiceDetails, and post isFavorite through
 * updateFavoriteVisibility, in that order. Results reach the screen through the LiveData fields,
 * and onDestroy removes the observer and disposes the subscriptions.
 */
package app.hub;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LiveData;

import app.ads.ResourceChecks;
import app.bundle.BundleCoverage;
import app.bundle.UserBundleProduct;
import app.bundles.BundleCatalogManager;
import app.bundles.ProductEntry;
import bus.EventBus;
import app.catalog.FavoriteManager;
import app.catalog.PublicationRequests;
import app.catalog.SubscriptionApi;
import deviceid.AppConfig;
import app.core.OrderHelper;
import app.core.Resource;
import app.core.SettingsKt;
import app.core.SubscriptionState;
import app.di2.ServiceLocator;
import events.AccountChangedEvent;
import app.events.ServiceConnectedEvent;
import app.events.ServiceLocatorEvent;
import app.events.ServiceRemovedEvent;
import catalog.NewspaperFilters;
import app.hotspot.HotspotManager;
import app.mirovik.MiroVik;
import app.issues.IssueDateLoader;
import app.data.newspaper.ServiceResult;
import app.search.FilterCatalog;
import app.search.LatestIssuesRepository;
import app.subscription2.SubscriptionManager;
import kotlin.collections.ArraysKt;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.thanthi.dtnext.dtnextapplication.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction;

public final class PublicationDetailsViewModel
  extends androidx.lifecycle.ViewModel
  implements HubViewModelContract
{
  /**
   * The selectedService observer registered by the latest loadPublication. It uses observeForever,
   * which is not bound to a lifecycle, so onDestroy has to remove it.
   */
  public androidx.lifecycle.Observer<Service> serviceObserver;
  /**
   * The running favorite write from toggleFavorite. It is disposed before a new toggle and in
   * onDestroy, so at most one write is tracked.
   */
  public Disposable loadDisposable;
  /**
   * Rebuilt by prepareRequest and null until the first one runs, so every reader checks it for
   * null.
   */
  public OrderHelper.OrderState orderState;
  /** orderState under the name ReaderStateConsumer reads; prepareRequest sets both. */
  public OrderHelper.OrderState request;
  public boolean busy;
  /**
   * The repository stream for the (service, cid) pair. loadPublication assigns it before
   * subscribing to it.
   */
  public BehaviorSubject<Resource<List<Publication>>> latestIssues;
  public IssueDateLoader issueSource;
  public final Application app;
  public String cid;
  public String title;
  public final Service service;
  public final boolean subscribeButtonEnabled;
  public final boolean editionMode;
  public String query;
  public final boolean isHeaderVisible;
  public final boolean forceFilter;
  public final androidx.lifecycle.MutableLiveData<Publication> currentNewspaper;
  public final androidx.lifecycle.MutableLiveData<Resource<List<Publication>>> issuesResult;
  public final androidx.lifecycle.MutableLiveData<List<HubItem.Newspaper>> miroVikObserver;
  public final androidx.lifecycle.MutableLiveData<List<HubItem.Newspaper>> editions;
  public final androidx.lifecycle.MutableLiveData<Boolean> isFavorite;
  public final androidx.lifecycle.MutableLiveData<Boolean> isProcessing;
  public final androidx.lifecycle.MutableLiveData<Boolean> isOffline;
  public final androidx.lifecycle.MutableLiveData<Boolean> showPaywall;
  public final androidx.lifecycle.MutableLiveData<FavoriteStatus> favoriteStatus;
  public final androidx.lifecycle.MutableLiveData<Boolean> isRefreshing;
  public final androidx.lifecycle.MutableLiveData<String> errorMessage;
  public final androidx.lifecycle.MutableLiveData<Resource<String>> titleResult;
  public final androidx.lifecycle.MutableLiveData<Boolean> hasNewIssues;
  public final androidx.lifecycle.MutableLiveData<Service> selectedService;
  public final CompositeDisposable disposables;
  public final FavoriteManager favoriteManager;
  public BundleCatalogManager catalog;
  public AppConfig settings;
  public ServiceResult serviceSource;
  public final CompositeDisposable pendingDisposables;
  public AtomicBoolean bundlesRequested;
  public final HotspotManager.MirovikObserver mirovikStatusObserver;
  /**
   * The smallest day range the issue repository gets; LatestIssuesFactory raises it for older
   * order dates.
   */
  public final int maxDays = 31;
  /**
   * Creates the LatestIssuesRepository on the first getDataProvider call; later calls return the
   * same instance.
   */
  public final Lazy lazyProvider;
  public final androidx.lifecycle.MutableLiveData<Resource<List<Publication>>> recommendedIssues;
  public final boolean showOnlineStories;
  public final boolean forceDownload;
  public final Date newOrderDate;
  /**
   * When true, loadRelatedNewspapers skips the catalog and returns an empty list.
   */
  public final boolean isRestricted;

  public PublicationDetailsViewModel(Application app, Bundle args, Router router) {
    super();
    this.app = app;
    cid = args.getString("new_order_cid");
    title = args.getString("title");
    // This lookup may give null; getServiceOrDefault then falls back to the default service.
    service = ServiceLocator.getInstance().getReviewProvider().findByName(args.getString("service_name"));
    subscribeButtonEnabled = args.getBoolean("subscribe_button_enabled", true);
    editionMode = args.getBoolean("edition_mode", false);
    query = "";
    isHeaderVisible = true;
    forceFilter = true;
    currentNewspaper = new androidx.lifecycle.MutableLiveData<>();
    androidx.lifecycle.MutableLiveData<Resource<List<Publication>>> issues = new androidx.lifecycle.MutableLiveData<>();
    // postValue delivers on the main thread later, so an observer attached right after
    // construction can briefly see no value.
    issues.postValue(new Resource.Idle<>());
    issuesResult = issues;
    miroVikObserver = new androidx.lifecycle.MutableLiveData<>();
    editions = new androidx.lifecycle.MutableLiveData<>();
    isFavorite = new androidx.lifecycle.MutableLiveData<>();
    isProcessing = new androidx.lifecycle.MutableLiveData<>();
    isOffline = new androidx.lifecycle.MutableLiveData<>();
    showPaywall = new androidx.lifecycle.MutableLiveData<>();
    favoriteStatus = new androidx.lifecycle.MutableLiveData<>();
    // Starts FALSE and is then posted with the autoRefresh setting at the end of the constructor;
    // onIssuesLoaded posts FALSE again.
    isRefreshing = new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
    errorMessage = new androidx.lifecycle.MutableLiveData<>();
    titleResult = new androidx.lifecycle.MutableLiveData<>();
    hasNewIssues = new androidx.lifecycle.MutableLiveData<>();
    selectedService = new androidx.lifecycle.MutableLiveData<>();
    disposables = new CompositeDisposable();
    favoriteManager = new FavoriteManager();
    ServiceLocator locator = ServiceLocator.getInstance();
    catalog = locator.bundleCatalog;
    settings = ServiceLocator.getInstance().getAppSettings();
    serviceSource = ServiceLocator.getInstance().getNewspaperProvider();
    pendingDisposables = new CompositeDisposable();
    // Stays false until the isVisible setter changes it; the bundle product watch in
    // loadPublication raises hasNewIssues only while it is true.
    bundlesRequested = new AtomicBoolean(false);
    // Reacts to mirovik changes, but only while the current service is a mirovik one.
    mirovikStatusObserver = new MirovikObserver(this) {
      @Override
      public void accept(MiroVik o) {
        MiroVik zone = o;
        ServiceLocator locator = ServiceLocator.getInstance();
        Service current = locator.getServiceManager().getCurrent();
        if (current != null && current.isMirovik) {
          // A connection is opened only for a zone that reports connected and has autoConnect set,
          // and only while the current service is a mirovik one.
          if (zone.isConnected() && zone.autoConnect) {
            CompositeDisposable d = PublicationDetailsViewModel.this.disposables;
            ServiceLocator locator1 = ServiceLocator.getInstance();
            // The connect result is observed on the main thread, and errors go to RxJava's global
            // error handler.
            d.add(locator1.getMirovikManager().connect(current, zone.mirovikId).observeOn(AndroidSchedulers.mainThread()).subscribe(new MirovikStatusConsumer<>(this), Functions.ON_ERROR_MISSING));
          }
        }
      }
    };
    // Keeps at least maxDays of issues, more when the order date lies further back
    final class LatestIssuesFactory extends Lambda implements Function0 {
      @Override
      public Object invoke() {
        PublicationDetailsViewModel viewModel = PublicationDetailsViewModel.this;
        int minDays = viewModel.maxDays;
        int days;
        // Without an order date the range is the 31-day default.
        if (viewModel.newOrderDate == null) {
          days = 31;
        } else {
          Date now = new Date();
          Date orderDate = PublicationDetailsViewModel.this.newOrderDate;
          // Whole days since the order plus two, with any partial day cut off. An order 40 days
          // back gives 42, so max(31, 42) = 42; one 5 days back gives 7, so the range stays at 31.
          days = (int) ((now.getTime() - orderDate.getTime()) / 86400000) + 2;
        }
        int max = Math.max(minDays, days);
        return new LatestIssuesRepository(max);
      }

      LatestIssuesFactory() {
        super(0);
      }
    }
    // The factory reads newOrderDate when it first runs. loadInitialData comes after newOrderDate
    // is assigned, so the factory sees the parsed date; a first call before that point would see
    // null and use 31 days.
    this.lazyProvider = LazyKt.lazy(new LatestIssuesFactory());
    androidx.lifecycle.MutableLiveData<Resource<List<Publication>>> q0_ = new androidx.lifecycle.MutableLiveData<>();
    q0_.postValue(new Resource.Idle<>());
    recommendedIssues = q0_;
    this.showOnlineStories = app.getResources().getBoolean(R.bool.publication_details_show_online_stories);
    forceDownload = args.getBoolean("forceDownload", false);
    Date date = null;
    try {
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
      String orderDate = args.getString("new_order_date");
      // Slashes and dashes are removed so both separated forms match "yyyyMMdd". A missing
      // argument becomes "", which fails to parse and is caught below.
      date = format.parse(orderDate != null ? kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(orderDate, "/", "", false), "-", "", false) : "");
    } catch (Throwable ignored) {
      // an unparsable order date leaves the date unset
    }
    newOrderDate = date;
    // Subscriptions count as restricted only when they are enabled and a provider other than None
    // is set.
    isRestricted = ServiceLocator.getInstance().getAppSettings().subscriptions.enabled
        && ServiceLocator.getInstance().getAppSettings().subscriptions.provider != AppConfig.Provider.None;
    // Runs while the object is still being built, so every field it uses must already be assigned
    // above.
    loadInitialData();
    isRefreshing.postValue(settings.features.autoRefresh);
  }

  public static final void loadIssues(PublicationDetailsViewModel viewModel, String cid) {
    // Zips the publication with its mastheads. A masthead failure is replaced by ErrorMapper's
    // value, so the zip still emits, and FavoriteStatusConsumer gets the merged result for this
    // cid.
    Disposable disposable = Single.zip(viewModel.serviceSource.getNewspaper(cid).map(app.core.PublicationWrapper::new), PublicationRequests.getMastheads(viewModel.getServiceOrDefault(), cid).map(MastheadMapper.INSTANCE).onErrorReturn(ErrorMapper.INSTANCE), NewspaperMerger.INSTANCE).subscribe(new FavoriteStatusConsumer<>(viewModel, cid));
    viewModel.disposables.add(disposable);
  }

  public static final void loadServiceDetails(PublicationDetailsViewModel viewModel) {
    CompositeDisposable d = viewModel.disposables;
    Service selected = viewModel.selectedService.getValue();
    // Uses the selected service when one is set and the default service otherwise, and hands the
    // status stream to ReaderStateConsumer.
    d.add(SubscriptionApi.getSubscriptionStatusObservable(selected == null ? viewModel.getServiceOrDefault() : selected).subscribe(new ReaderStateConsumer<>(viewModel)));
  }

  public final Service getServiceOrDefault() {
    Service h = service;
    // Returns the argument service, or the default service when the arguments named none that
    // could be found.
    return h == null ? ServiceLocator.getInstance().getReviewProvider().getDefault() : h;
  }

  /**
   * Wires one cid: issue sources, event listeners, bundle and mirovik watches, order state and the
   * service observer. Each call adds its listeners to disposables alongside any added by an
   * earlier call.
   */
  public final void loadPublication(final String cid) {
    // The issue source and latestIssues are built first because the subscription below reads
    // latestIssues.
    issueSource = new IssueDateLoader(cid, getDataProvider());
    LatestIssuesRepository p_ = getDataProvider();
    Service selected = getServiceOrDefault();
    // The same (service, cid) pair shape is what refreshIssues passes to refresh.
    latestIssues = p_.observeLatestIssues(new Pair<>(selected, cid));
    disposables.add(EventBus.instance.listen(ServiceConnectedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
      @Override
      public void accept(Object o) {
        // A connected service reloads the publication and mastheads for this cid.
        PublicationDetailsViewModel.loadIssues(PublicationDetailsViewModel.this, cid);
      }
    }));
    disposables.add(EventBus.instance.listen(OrderHelper.OrderRequest.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
      @Override
      public void accept(Object o) {
        PublicationDetailsViewModel.loadServiceDetails(PublicationDetailsViewModel.this);
      }
    }));
    disposables.add(EventBus.instance.listen(AccountChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
      @Override
      public void accept(Object o) {
        // prepareRequest runs first so that updateFavoriteVisibility posts the rebuilt state's
        // isSubscribed.
        PublicationDetailsViewModel.this.prepareRequest(cid);
        PublicationDetailsViewModel.loadServiceDetails(PublicationDetailsViewModel.this);
        PublicationDetailsViewModel.this.updateFavoriteVisibility();
      }
    }));
    disposables.add(EventBus.instance.listen(ServiceRemovedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
      @Override
      public void accept(Object o) {
        PublicationDetailsViewModel.this.prepareRequest(cid);
        PublicationDetailsViewModel.loadServiceDetails(PublicationDetailsViewModel.this);
        PublicationDetailsViewModel.this.updateFavoriteVisibility();
      }
    }));
    disposables.add(EventBus.instance.listen(ServiceLocatorEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
      @Override
      public void accept(Object o) {
        PublicationDetailsViewModel.this.prepareRequest(cid);
        PublicationDetailsViewModel.loadServiceDetails(PublicationDetailsViewModel.this);
        PublicationDetailsViewModel.this.updateFavoriteVisibility();
      }
    }));
    BundleCatalogManager bundleCatalog = catalog;
    if (bundleCatalog != null) {
      disposables.add(bundleCatalog.productsSubject.subscribe(new Consumer() {
        @Override
        public void accept(Object o) {
          // Ready products raise hasNewIssues only after bundlesRequested has been set; this watch
          // only ever posts TRUE.
          if (ResourceChecks.isReady((Resource) o) && PublicationDetailsViewModel.this.bundlesRequested.get()) {
            PublicationDetailsViewModel.this.hasNewIssues.postValue(Boolean.TRUE);
          }
        }
      }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
    }
    CompositeDisposable a_ = disposables;
    Observable issuesSubject = latestIssues;
    a_.add(issuesSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
      @Override
      public void accept(Object o) {
        Resource result = (Resource) o;
        // setValue is allowed here because observeOn moved delivery to the main thread.
        PublicationDetailsViewModel.this.recommendedIssues.setValue(result);
      }
    }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
    CompositeDisposable a_1 = disposables;
    ConfigLoader loader = new ConfigLoader(this);
    // ConfigLoader runs on the computation scheduler, and the first loadIssues for this cid waits
    // until it completes.
    a_1.add(new CompletableFromAction(loader).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
      @Override
      public final void run() {
        PublicationDetailsViewModel.loadIssues(PublicationDetailsViewModel.this, cid);
      }
    }));
    ServiceLocator locator = ServiceLocator.getInstance();
    // The mirovik subscription exists only when the feature is on; onDestroy checks the same flag
    // before stopping the manager.
    if (locator.getAppConfiguration().features.mirovikEnabled) {
      CompositeDisposable a_3 = disposables;
      ServiceLocator locator1 = ServiceLocator.getInstance();
      a_3.add(locator1.getMirovikManager().subscribe(mirovikStatusObserver));
    }
    // The order state is built before updateFavoriteVisibility, which reads it and does nothing
    // while it is null.
    prepareRequest(cid);
    updateFavoriteVisibility();
    final Ref.ObjectRef<Service> w_ = new Ref.ObjectRef<>();
    // Starting from the current service means an initial dispatch of that same service changes
    // nothing.
    w_.element = getServiceOrDefault();
    androidx.lifecycle.Observer k_ = serviceObserver = new androidx.lifecycle.Observer() {
      @Override
      public void onChanged(Object o) {
        Service changed = (Service) o;
        // Only a service different from the last one seen is stored as the preferred service for
        // this cid, under a key built from the cid, before the order state and status are rebuilt.
        if (!Intrinsics.areEqual(changed, w_.element)) {
          w_.element = changed;
          SettingsKt.getUserSettings("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings").preferences.edit()
              .putLong(android.support.v4.media.b_2.a("Order-PreferService-").append(cid).toString(), changed.id)
              .apply();
          PublicationDetailsViewModel.this.prepareRequest(cid);
          PublicationDetailsViewModel.loadServiceDetails(PublicationDetailsViewModel.this);
          PublicationDetailsViewModel.this.updateFavoriteVisibility();
        }
      }
    };
    // If selectedService already holds a value, observeForever delivers it at once.
    selectedService.observeForever(k_);
  }

  public final void prepareRequest(String cid) {
    // Each call builds a new state object instead of changing the old one, so a DownloadCallback
    // holding the previous state does not touch the new one.
    OrderHelper.OrderState orderState = new OrderHelper.OrderState();
    orderState.cid = cid;
    Service selected = selectedService.getValue();
    if (selected == null) {
      selected = getServiceOrDefault();
    }
    orderState.service = selected;
    SubscriptionState subscriptionState = selected != null ? selected.subscriptionState : null;
    // The status is fetched only when the service carries none. With no service at all,
    // subscriptionState stays null.
    if (subscriptionState == null && selected != null) {
      orderState.subscriptionState = SubscriptionApi.getSubscriptionStatus(selected);
    } else {
      orderState.subscriptionState = subscriptionState;
    }
    // isSubscribed is true when a stored subscription exists for this cid on this service.
    orderState.isSubscribed = SubscriptionManager.findSubscription(orderState.cid, orderState.service) != null;
    this.orderState = orderState;
    // Both fields refer to the same object.
    this.request = orderState;
  }

  public final void updateFavoriteVisibility() {
    OrderHelper.OrderState f_ = this.orderState;
    // isFavorite mirrors the subscription flag, not the newspaper's isFavorite; the favorite
    // itself is reported through favoriteStatus.
    if (f_ != null)
      this.isFavorite.postValue(f_.isSubscribed);
  }

  public final Single<List<HubItem.Newspaper>> loadRelatedNewspapers(Publication newspaper, FilterMode mode) {
    if (isRestricted) {
      kotlin.collections.EmptyList empty = kotlin.collections.EmptyList.INSTANCE;
      return new SingleJust<>(empty);
    }
    NewspaperFilter b = NewspaperFilters.create();
    boolean regional;
    // A null mode throws NullPointerException at this switch.
    switch (mode) {
      case SUPPLEMENTS:
        b.supplementsOf = newspaper;
        regional = false;
        break;
      case REGIONAL_EDITIONS:
        b.regionalEditionsOf = newspaper;
        regional = true;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
    // The filter is limited to the newspaper's own service only when its name resolves; otherwise
    // it is left unset.
    if (newspaper.getServiceName() != null) {
      Service serviceByName = ServiceLocator.getInstance().getReviewProvider().findByName(newspaper.getServiceName());
      if (serviceByName != null) {
        b.setService(serviceByName);
      }
    }
    b.onlyAvailable = true;
    // The sortByOrder setting picks Order sorting, otherwise Rate.
    b.setSortType(settings.catalog.sortByOrder ? NewspaperFilter.SortType.Order : NewspaperFilter.SortType.Rate);
    ServiceLocator f = ServiceLocator.getInstance();
    Single i = f.getCatalogService().loadNewspapers(b);
    NewspaperSorter sorter = NewspaperSorter.INSTANCE;
    // On success the list is sorted in place and then mapped to hub items. Any error, including
    // one from loading, becomes an empty list, so the Single never fails.
    return new SingleDoOnSuccess<>(i, sorter).map(new NewspaperToHubMapper<>(regional)).onErrorReturn(ErrorToEmptyMapper.INSTANCE);
  }

  public final void runWhenBundlesLoaded(Function0<Unit> a) {
    BundleCatalogManager g = this.catalog;
    if (g != null) {
      // Clearing first drops any action still waiting, so only the latest action runs.
      this.pendingDisposables.clear();
      Ref.ObjectRef w_ = new Ref.ObjectRef<>();
      w_.element = a;
      // Refresh is requested before subscribing. Both subjects are BehaviorSubjects, so
      // combineLatest starts from their current values and the action may run as soon as both are
      // ready.
      g.refresh();
      BehaviorSubject products = g.productsSubject;
      BehaviorSubject purchased = g.purchasedSubject;
      pendingDisposables.add(Observable.combineLatest(products, purchased, ResultMerger.INSTANCE)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new PendingActionRunner<>(w_), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
    } else {
      // Without a bundle catalog nothing needs to load, so the action runs at once on the calling
      // thread.
      a.invoke();
    }
  }

  @Override
  public androidx.lifecycle.MutableLiveData<Boolean> getShowPaywall() {
    return showPaywall;
  }

  @Override
  public LiveData getIssuesResult() {
    return issuesResult;
  }

  @Override
  public LiveData getIsRefreshing() {
    return isRefreshing;
  }

  @Override
  public androidx.lifecycle.MutableLiveData<Boolean> getIsOffline() {
    return isOffline;
  }

  @Override
  public boolean getSubscribeButtonEnabled() {
    return subscribeButtonEnabled;
  }

  @Override
  public boolean getShowOnlineStories() {
    return showOnlineStories;
  }

  @Override
  public LiveData getIsFavorite() {
    return isFavorite;
  }

  @Override
  public LiveData getCurrentNewspaper() {
    return currentNewspaper;
  }

  @Override
  public void onDownloadRequested(boolean subscribe) {
    // Subscribing asks for a subscription refresh first and marks the model offline only after it
    // succeeds; without an order state nothing happens. Not subscribing marks it offline at once.
    if (subscribe) {
      OrderHelper.OrderState state = orderState;
      if (state != null) {
        SubscriptionManager.refreshSubscriptionsAsync(state.cid, false, true, true, state.service, new SubscriptionManager.RefreshCallback() {
          @Override
          public void onError(String error) {
            PublicationDetailsViewModel.this.errorMessage.postValue(error);
          }

          @Override
          public void onSuccess() {
            PublicationDetailsViewModel.this.isOffline.postValue(Boolean.TRUE);
          }
        });
      }
    } else {
      isOffline.postValue(Boolean.TRUE);
    }
  }

  @Override
  public androidx.lifecycle.MutableLiveData<String> getErrorMessage() {
    return errorMessage;
  }

  @Override
  public boolean getForceSortOrder() {
    return forceFilter;
  }

  @Override
  public Date getNewOrderDate() {
    return newOrderDate;
  }

  @Override
  public androidx.lifecycle.MutableLiveData<Resource<String>> getTitleResult() {
    return titleResult;
  }

  @Override
  public void onDestroy() {
    androidx.lifecycle.Observer<Service> observer = this.serviceObserver;
    if (observer != null) {
      // Removed before the disposables are cleared because observeForever has no lifecycle that
      // would remove it.
      this.selectedService.removeObserver(observer);
    }
    this.disposables.clear();
    this.pendingDisposables.clear();
    ServiceLocator locator = ServiceLocator.getInstance();
    // Checks the same feature flag as loadPublication, so the mirovik manager is stopped only when
    // it was watched.
    if (locator.getAppConfiguration().features.mirovikEnabled) {
      ServiceLocator locator1 = ServiceLocator.getInstance();
      locator1.getMirovikManager().stop();
    }
    // This creates the repository if it has not been created yet, since getDataProvider goes
    // through the lazy.
    this.getDataProvider().clear();
    Disposable disposable = this.loadDisposable;
    if (disposable != null) {
      disposable.dispose();
    }
  }

  @Override
  public boolean canSubscribe() {
    OrderHelper.OrderState state = orderState;
    SubscriptionState subscription;
    if (state != null) {
      subscription = state.subscriptionState;
    } else {
      subscription = null;
    }
    boolean readOnly = settings.subscriptions.readOnly;
    Publication newspaper = currentNewspaper.getValue();
    boolean isFree = newspaper != null && newspaper.isFree;
    boolean isActive = subscription != null && subscription.isActive();
    // Free issues count only when the flag is set and the count is positive; a flag with 0 issues
    // does not block.
    boolean hasFreeIssues = subscription != null && subscription.hasFreeIssues && subscription.freeIssues > 0;
    List cids = ArraysKt.toMutableList(new String[] {cid});
    Publication current = currentNewspaper.getValue();
    // A child publication puts its parent cid in front, so coverage of either cid counts. For a
    // child, cids is [parentCid, cid].
    if (current != null && current.hasParent()) {
      Publication parent = currentNewspaper.getValue();
      cids.add(0, parent != null ? parent.parentCid : null);
    }
    // true once one of the subscription's products belongs to a bundle that covers these cids
    boolean inPurchasedBundle = false;
    if (subscription != null) {
      Iterable products = subscription.products;
      if (products != null) {
        for (Object item : products) {
          ProductEntry productEntry = (ProductEntry) item;
          // Once a product's bundle covers the cids, the remaining products are skipped and the
          // flag stays true.
          if (inPurchasedBundle) {
            continue;
          }
          BundleCatalogManager bundleCatalog = catalog;
          if (bundleCatalog == null) {
            continue;
          }
          BehaviorSubject<Resource<List<com.evsanor.pressreader.android.core.catalog.bundles.Bundle>>> bundlesSubject = bundleCatalog.bundlesSubject;
          if (bundlesSubject == null) {
            continue;
          }
          Resource<List<com.evsanor.pressreader.android.core.catalog.bundles.Bundle>> bundlesResult = bundlesSubject.getValue();
          if (bundlesResult == null) {
            continue;
          }
          List<com.evsanor.pressreader.android.core.catalog.bundles.Bundle> bundles = bundlesResult.getData();
          if (bundles == null) {
            continue;
          }
          ArrayList matching = new ArrayList<>();
          for (com.evsanor.pressreader.android.core.catalog.bundles.Bundle bundle : bundles) {
            // Only bundles from the latest bundlesSubject result whose id matches this product's
            // bundleId are checked.
            if (Intrinsics.areEqual(bundle.id, productEntry.bundleId)) {
              matching.add(bundle);
            }
          }
          inPurchasedBundle = BundleCoverage.coversAny(matching, cids, true);
        }
      }
    }
    boolean purchased;
    boolean ownsProduct = false;
    BundleCatalogManager productCatalog = catalog;
    if (productCatalog != null) {
      Resource<List<UserBundleProduct>> productsResult = productCatalog.productsSubject.getValue();
      List<UserBundleProduct> productList;
      if (productsResult != null && (productList = productsResult.getData()) != null) {
        // Held products are checked first, against both cids and the current bundle list; a match
        // skips the purchased-bundle check.
        ownsProduct = BundleCoverage.heldProductsCoverAny(productList, cids, true, ResourceChecks.getData(productCatalog.bundlesSubject.getValue()));
      }
    }
    if (ownsProduct) {
      purchased = true;
    } else {
      boolean ownsBundle = false;
      BundleCatalogManager purchasedCatalog = catalog;
      if (purchasedCatalog != null) {
        Resource<List<com.evsanor.pressreader.android.core.catalog.bundles.Bundle>> purchasedResult = purchasedCatalog.purchasedSubject.getValue();
        List<com.evsanor.pressreader.android.core.catalog.bundles.Bundle> purchasedList;
        if (purchasedResult != null && (purchasedList = purchasedResult.getData()) != null) {
          ownsBundle = BundleCoverage.coversAny(purchasedList, cids, true);
        }
      }
      // Otherwise a purchased bundle covering the cids, or a subscription product found in a
      // covering bundle, counts as purchased.
      purchased = ownsBundle || inPurchasedBundle;
    }
    boolean hasPendingOrder = subscription != null && subscription.hasPendingOrder;
    // Any non-empty external link blocks the in-app subscription.
    boolean hasExternalLink = settings.subscriptions.externalLink.length() > 0;
    return !readOnly && !busy && !isFree && !isActive && !hasFreeIssues && !purchased && !hasPendingOrder && !hasExternalLink;
  }

  @Override
  public Service getService() {
    return service;
  }

  @Override
  public void toggleFavorite() {
    Disposable disposable = loadDisposable;
    if (disposable != null) {
      // Only the latest favorite write is kept; an earlier one still running is disposed.
      disposable.dispose();
    }
    Publication newspaper = currentNewspaper.getValue();
    if (newspaper != null) {
      // Flips the flag on the Publication itself, so later readers of currentNewspaper see the new
      // value before the server confirms it.
      boolean favorite = newspaper.isFavorite ^= true;
      String newspaperTitle;
      // Posted at once with the last flag false; the success or error hook posts again once the
      // write ends.
      favoriteStatus.postValue(new FavoriteStatus(favorite, (newspaperTitle = newspaper.title) == null ? "" : newspaperTitle, false));
      FavoriteManager manager = favoriteManager;
      OrderHelper.OrderState i_ = this.orderState;
      // The write runs on the io scheduler, and its result reaches the screen only through the
      // doOnError and doOnComplete hooks. emptyConsumer takes the error, so it does not reach
      // RxJava's global error handler.
      this.loadDisposable = manager.setFavorite(i_ != null ? i_.service : null, newspaper, newspaper.isFavorite).subscribeOn(Schedulers.io()).doOnError(new FavoriteErrorHandler<>(newspaper, this)).doOnComplete(new FavoriteSuccessHandler(newspaper, this)).subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }
  }

  @Override
  public String getQuery() {
    return query;
  }

  @Override
  public LiveData getFavoriteStatus() {
    return favoriteStatus;
  }

  @Override
  public void loadOnlineStories() {
    Service serviceOrDefault = getServiceOrDefault();
    // Loads only with a service, with showOnlineStories on, and while ResourceChecks.canLoad
    // accepts the current titleResult.
    if (serviceOrDefault != null && ResourceChecks.canLoad(titleResult.getValue()) && showOnlineStories) {
      CompositeDisposable d = disposables;
      // Profile lookup and the collection load run on io, and the consumers run on the main
      // thread.
      d.add(PublicationRequests.getOwnerProfile(serviceOrDefault, cid).map(ExtractFieldMapper.INSTANCE).doOnSubscribe(new EmptySearchResultConsumer<>(this)).flatMap(new ProfileCollectionLoader<>(serviceOrDefault)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SearchQueryConsumer<>(this), new ErrorResultConsumer<>(this)));
    }
  }

  public final void handleLatestIssues(Resource<List<Publication>> result) {
    if (result instanceof Resource.Success) {
      Resource.Success success = (Resource.Success) result;
      Collection a = (Collection) success.value;
      // Only a successful, non-empty result moves on: its first publication's cid becomes the
      // model's cid and is loaded. Loading, failed or empty results are ignored.
      if (a != null && !a.isEmpty()) {
        String f = ((Publication) kotlin.collections.CollectionsKt.first((List) success.value)).cid;
        this.cid = f;
        loadPublication(f);
      }
    }
  }

  public final void updateFavoriteStateIgnored() {
  }

  @Override
  public String getCid() {
    return cid;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public LiveData getRecommendedIssues() {
    return recommendedIssues;
  }

  @Override
  public boolean getIsHeaderVisible() {
    return isHeaderVisible;
  }

  @Override
  public IssueDateLoader getIssueSource() {
    return issueSource;
  }

  @Override
  public boolean getForceDownload() {
    return forceDownload;
  }

  @Override
  public LiveData getIsProcessing() {
    return isProcessing;
  }

  @Override
  public LiveData getNewspapers() {
    return miroVikObserver;
  }

  @Override
  public void refreshIssues() {
    Service a_g = getServiceOrDefault();
    String var2 = cid;
    Pair issueRequest = new Pair<>(a_g, var2);
    // Refreshes the repository entry for the same (service, cid) pair that loadPublication
    // observes.
    getDataProvider().refresh(issueRequest);
  }

  @Override
  public androidx.lifecycle.MutableLiveData<Service> getSelectedService() {
    return selectedService;
  }

  @Override
  public void toggleDownload(boolean isSubscribe) {
    Collection newspapers = miroVikObserver.getValue();
    // hasNewspapers is true when the supplements list posted to miroVikObserver has at least one
    // item.
    boolean hasNewspapers = !(newspapers == null || newspapers.isEmpty());
    this.isProcessing.postValue(Boolean.TRUE);
    OrderHelper.OrderState orderState = this.orderState;
    if (orderState != null) {
      // The new flag is applied and shown before the request; DownloadCallback restores it if the
      // request fails.
      orderState.isSubscribed = isSubscribe;
      this.updateFavoriteVisibility();
      // The second argument is true only when unsubscribing while supplements exist. The callback
      // gets the same state object, so a later prepareRequest does not change what it restores.
      SubscriptionManager.refreshSubscriptionsAsync(orderState.cid, !isSubscribe && hasNewspapers, orderState.isSubscribed, false, orderState.service, new DownloadCallback(orderState, this, isSubscribe, hasNewspapers));
    }
  }

  @Override
  public void loadInitialData() {
    String var1 = cid;
    if (var1 != null) {
      loadPublication(var1);
    } else {
      Service defaultService = ServiceLocator.getInstance().getReviewProvider().getDefault();
      if (defaultService != null) {
        NewspaperFilter filter_ = new NewspaperFilter(NewspaperFilter.Mode.LatestIssueDates);
        filter_.setSortType(NewspaperFilter.SortType.Date);
        filter_.setService(defaultService);
        filter_.setMode(filter_.mode);
        filter_.setRegion(defaultService.getRegion());
        filter_.latestOnly = true;
        // load may return null; only a non-null result is passed on here.
        Resource<List<Publication>> var7 = new FilterCatalog().load(filter_, new ResultLambda(this));
        if (var7 != null) {
          handleLatestIssues(var7);
        }
      }
    }
  }

  @Override
  public LiveData getEditions() {
    return editions;
  }

  @Override
  public int getMaxDays() {
    return maxDays;
  }

  @Override
  public androidx.lifecycle.MutableLiveData<Boolean> getHasNewIssues() {
    return hasNewIssues;
  }

  public final LatestIssuesRepository getDataProvider() {
    // The first call runs LatestIssuesFactory; later calls get the same repository.
    return (LatestIssuesRepository) lazyProvider.getValue();
  }

  public enum FilterMode {
    SUPPLEMENTS,
    REGIONAL_EDITIONS
  }

  /**
   * The hotspot observer of one details view model, so the consumers of its connections reach the
   * model.
   */
  public abstract static class MirovikObserver implements HotspotManager.MirovikObserver {
    public final PublicationDetailsViewModel viewModel;

    public MirovikObserver(PublicationDetailsViewModel viewModel) {
      this.viewModel = viewModel;
    }
  }

  /**
   * A write handle on one of this model's values, for the helpers that set it from callbacks.
   */
  public abstract static class ValueSetter<T> {
    public abstract void set(T value);

    /** The same as set. */
    public final void i(T value) {
      set(value);
    }
  }

  /**
   * Set once issues or the subscription status are shown: from then on ready products raise
   * hasNewIssues (bundlesRequested).
   */
  public final ValueSetter<Boolean> isVisible = new ValueSetter<Boolean>() {
    @Override
    public void set(Boolean value) {
      bundlesRequested.set(value);
    }
  };

  /** Posts the supplements, which getNewspapers (miroVikObserver) gives. */
  public final ValueSetter<List<HubItem.Newspaper>> newspapers = new ValueSetter<List<HubItem.Newspaper>>() {
    @Override
    public void set(List<HubItem.Newspaper> value) {
      miroVikObserver.postValue(value);
    }
  };

  /** Posts the regional editions, which getRelatedItems and getEditions give. */
  public final ValueSetter<List<HubItem.Newspaper>> relatedItems = new ValueSetter<List<HubItem.Newspaper>>() {
    @Override
    public void set(List<HubItem.Newspaper> value) {
      editions.postValue(value);
    }
  };

  /** Never set by the model; the screen shows no subtitle while it is empty. */
  public final androidx.lifecycle.MutableLiveData<String> subtitle = new androidx.lifecycle.MutableLiveData<>();

  public LiveData<Boolean> isLoading;

  /** runWhenBundlesLoaded, under the name the result helpers use. */
  public final void runWhenReady(Function0<Unit> action) {
    runWhenBundlesLoaded(action);
  }

  /** The latest issues are in: the refresh started at construction (autoRefresh) ends. */
  public final void onIssuesLoaded() {
    isRefreshing.postValue(Boolean.FALSE);
  }

  /** The repository of the publication's latest issues, as getDataProvider. */
  public final LatestIssuesRepository getCatalogLoader() {
    return getDataProvider();
  }

  /**
   * Loads the current publication again; reload also refreshes its issues from the service.
   * Without a cid this is loadInitialData.
   */
  @Override
  public void reloadCurrent(boolean reload) {
    String current = cid;
    if (current == null) {
      loadInitialData();
      return;
    }
    if (reload) {
      // The refresh is only requested before loadIssues reloads the publication; loadIssues does
      // not wait for it.
      refreshIssues();
    }
    loadIssues(this, current);
  }

  @Override
  public androidx.lifecycle.MutableLiveData<String> getSubtitle() {
    return subtitle;
  }

  /** True while issuesResult holds a Loading result. */
  @Override
  public LiveData<Boolean> getIsLoading() {
    LiveData<Boolean> loading = isLoading;
    if (loading == null) {
      // Built once and cached, so every caller gets the same mapped LiveData.
      loading = androidx.lifecycle.Transformations.map(issuesResult, result -> result instanceof Resource.Loading);
      isLoading = loading;
    }
    return loading;
  }

  @Override
  public LiveData<List<HubItem.Newspaper>> getRelatedItems() {
    return editions;
  }

  /** Set from the stored subscriptions on first read, then by setAutoDownload. */
  public final androidx.lifecycle.MutableLiveData<Boolean> autoDownloadState = new androidx.lifecycle.MutableLiveData<>();
  public final androidx.lifecycle.MutableLiveData<Boolean> autoDownloadProgress = new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);

  @Override
  public LiveData<Publication> getServiceSelections() {
    // Returns the current newspaper LiveData under this name.
    return currentNewspaper;
  }

  /** Auto-download is on while a subscription for this cid exists on the service. */
  @Override
  public LiveData<Boolean> getAutoDownloadState() {
    if (autoDownloadState.getValue() == null) {
      // Computed only on the first read, with the default service when none was given. setValue
      // must run on the main thread.
      autoDownloadState.setValue(SubscriptionManager.findSubscription(cid, getServiceOrDefault()) != null);
    }
    return autoDownloadState;
  }

  @Override
  public LiveData<Boolean> getAutoDownloadProgress() {
    return autoDownloadProgress;
  }

  /** Creates the subscription for this cid (on) or removes it (off); a failure keeps the old state. */
  @Override
  public void setAutoDownload(final boolean enabled) {
    // Progress goes TRUE before the request, and both callback paths set it back to FALSE.
    autoDownloadProgress.setValue(Boolean.TRUE);
    SubscriptionManager.refreshSubscriptionsAsync(cid, false, enabled, false, getServiceOrDefault(), new SubscriptionManager.RefreshCallback() {
      @Override
      public void onError(String msg) {
        autoDownloadProgress.setValue(Boolean.FALSE);
        autoDownloadState.setValue(!enabled);
        errorMessage.setValue(msg);
      }

      @Override
      public void onSuccess() {
        autoDownloadProgress.setValue(Boolean.FALSE);
        autoDownloadState.setValue(enabled);
      }
    });
  }

  @Override
  public Service getCurrentPublication() {
    // Returns the argument service without the default fallback, so it may be null.
    return service;
  }

  @Override
  public boolean isEditionMode() {
    return editionMode;
  }
}
