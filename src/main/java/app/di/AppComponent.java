package app.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.account.SearchViewModel;
import app.account.UserProfileRepository;

import app.billing2.PaymentViewModel;
import app.billing2.PaymentViewModelFactory;
import app.billing2.ServiceViewModel;
import app.billing2.ServiceViewModelFactory;

import app.cache.ResponseCache;
import app.cache.ResponseCacheProvider;
import app.cache.SubscriptionCache;
import app.cache.SubscriptionCacheProvider;

import app.catalog.ConnectivityChecker;
import app.catalog.TrialEligibilityApi;

import app.config.NetworkConfig;
import app.config.ServerConfig;

import app.core.DialogHelper;
import app.core.DialogHelperFactory;
import app.core.ServiceModule;
import app.core.ServiceReachability;
import app.core.ServiceRepository;
import app.core.StorageModule;

import app.di2.AppContextModule;
import app.di2.CollectionProvider;
import app.di2.ContextProvider;
import app.di2.ModuleProvider;
import app.di2.NavigationModule;
import app.di2.NetworkConfigProvider;
import app.di2.ViewModelFactory;

import app.navigation2.ActivityRegistry;

import app.source.DqDataSource;
import app.source.DqDataSourceFactory;
import app.source.SearchSource;

import app.tracking.AnalyticsTrackingListener;
import app.tracking.ComponentProviderFactory;
import app.tracking.ProviderFactory;
import app.tracking.TrackingDispatcher;
import app.tracking.TrackingListener;

import app.xmlparse.AccountInfoParser;
import app.xmlparse.AccountInfoProvider;
import app.xmlparse.FeedSource;
import app.xmlparse.FeedSourceProvider;
import app.xmlparse.RegistrationConfigParser;
import app.xmlparse.RegistrationConfigProvider;
import app.xmlparse.SyncSource;
import app.xmlparse.SyncSourceProvider;

import analytics.AnalyticsTracker;
import analytics.AnalyticsTrackerFactory;

import appinfo.GeneralAppInfo;

import com.evsanor.pressreader.android.core.DatabaseHelper;

import deviceid.AppConfig;
import deviceid.DeviceIdProvider;
import deviceid.DeviceIdProviderFactory;
import app.hotspot.HotspotManager;
import deviceid.UserSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

// Builds the application's provider graph.
public final class AppComponent implements Defaults {
    /**
     * Kept as a field; every other member is a provider built once in the constructor.
     */
    public final AppContextModule appContextModule;
    public um.a_2<Context> contextProvider;
    public um.a_2<GeneralAppInfo> generalAppInfoProvider;
    public um.a_2<ServerConfig> serverConfigProvider;
    public um.a_2<NetworkConfig> networkConfigProvider;
    public um.a_2<SearchSource> searchSourceProvider;
    public um.a_2<SubscriptionCache> subscriptionCacheProvider;
    public um.a_2<AppConfig> appConfigProvider;
    public um.a_2<ActivityRegistry> activityRegistryProvider;
    public um.a_2<DeviceIdProvider> deviceIdProviderProvider;
    public um.a_2<UserSettings> userSettingsProvider;
    public um.a_2<DatabaseHelper> databaseHelperProvider;
    public um.a_2<ServiceRepository> serviceRepositoryProvider;
    public um.a_2<TrialEligibilityApi> trialEligibilityApiProvider;
    public um.a_2<FeedSource> feedSourceProvider;
    public um.a_2<SearchViewModel> searchViewModelProvider;
    public um.a_2<DqDataSource> dqDataSourceProvider;
    public um.a_2<ResponseCache> responseCacheProvider;
    public um.a_2<AccountInfoParser> accountInfoParserProvider;
    public um.a_2<RegistrationConfigParser> registrationConfigParserProvider;
    public um.a_2<SyncSource> syncSourceProvider;
    public um.a_2<UserProfileRepository> userProfileRepositoryProvider;
    public um.a_2<ServiceViewModel> serviceViewModelProvider;
    public um.a_2<ConnectivityChecker> connectivityCheckerProvider;
    public um.a_2<ServiceReachability> serviceReachabilityProvider;
    public um.a_2<DialogHelper> dialogHelperProvider;
    public um.a_2<HotspotManager> hotspotManagerProvider;
    public um.a_2<AnalyticsTracker> analyticsTrackerProvider;
    public um.a_2<AnalyticsTrackingListener> analyticsTrackingListenerProvider;
    public um.a_2<Set<TrackingListener>> trackingListenerSetProvider;
    public um.a_2<Set<TrackingListener>> trackingListenersProvider;
    public um.a_2<TrackingDispatcher> trackingDispatcherProvider;
    public um.a_2<PaymentViewModel> paymentViewModelProvider;
    public um.a_2<Map<Class<? extends ViewModel>, um.a_2<ViewModel>>> viewModelProvidersProvider;
    public um.a_2<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Order matters: each provider is built only after every provider it is handed, so moving a
     * step above its inputs passes null.
     */
    public AppComponent(AppContextModule appContextModule, NavigationModule navigationModule, AppComponentMarker marker) {
        this.appContextModule = appContextModule;
        // Not wrapped in ll.b_2, unlike most providers below.
        contextProvider = new ContextProvider(appContextModule);
        um.a_2 generalAppInfo = new ModuleProvider(appContextModule);
        // Wrapping is skipped when the provider is already an ll.b_2, so no provider is ever
        // wrapped twice; the same check repeats for each wrapped provider below.
        generalAppInfoProvider = !(generalAppInfo instanceof ll.b_2) ? new ll.b_2<>(generalAppInfo) : generalAppInfo;
        um.a_2 serverConfig = CollectionProvider.createServerConfig(appContextModule, contextProvider);
        if (!(serverConfig instanceof ll.b_2)) {
            serverConfig = new ll.b_2<>(serverConfig);
        }
        serverConfigProvider = serverConfig;
        // Takes the wrapped serverConfig local, the same object just stored in
        // serverConfigProvider.
        um.a_2 networkConfig = new NetworkConfigProvider(appContextModule, contextProvider, generalAppInfoProvider, serverConfig);
        if (!(networkConfig instanceof ll.b_2)) {
            networkConfig = new ll.b_2<>(networkConfig);
        }
        networkConfigProvider = networkConfig;
        um.a_2 searchSource = ProviderFactory.createSearchSource(networkConfig);
        searchSourceProvider = !(searchSource instanceof ll.b_2) ? new ll.b_2<>(searchSource) : searchSource;
        // Shared static instance, so every AppComponent wraps the same underlying provider.
        um.a_2 subscriptionCache = SubscriptionCacheProvider.InstanceHolder.INSTANCE;
        subscriptionCacheProvider = !(subscriptionCache instanceof ll.b_2) ? new ll.b_2<>(subscriptionCache) : subscriptionCache;
        um.a_2 appConfig = ProviderFactory.createAppConfig(contextProvider);
        appConfigProvider = !(appConfig instanceof ll.b_2) ? new ll.b_2<>(appConfig) : appConfig;
        // Comes from navigationModule rather than appContextModule, and is left unwrapped.
        activityRegistryProvider = new ModuleProvider(navigationModule);
        um.a_2 deviceIdProvider = DeviceIdProviderFactory.create(contextProvider);
        if (!(deviceIdProvider instanceof ll.b_2)) {
            deviceIdProvider = new ll.b_2<>(deviceIdProvider);
        }
        deviceIdProviderProvider = deviceIdProvider;
        // Needs deviceIdProvider, so device id setup has to come first.
        um.a_2 userSettings = StorageModule.createUserSettings(contextProvider, appConfigProvider, activityRegistryProvider, deviceIdProvider);
        if (!(userSettings instanceof ll.b_2)) {
            userSettings = new ll.b_2<>(userSettings);
        }
        userSettingsProvider = userSettings;
        // deviceIdProviderProvider and the local deviceIdProvider are the same object here, both
        // assigned above.
        um.a_2 databaseHelper = StorageModule.createDatabaseHelper(contextProvider, userSettings, deviceIdProviderProvider, appConfigProvider);
        if (!(databaseHelper instanceof ll.b_2)) {
            databaseHelper = new ll.b_2<>(databaseHelper);
        }
        databaseHelperProvider = databaseHelper;
        // Depends on databaseHelper, which is why storage providers are built before this one.
        um.a_2 serviceRepository = ServiceModule.createServiceRepository(contextProvider, databaseHelper, deviceIdProviderProvider, appConfigProvider, subscriptionCacheProvider);
        if (!(serviceRepository instanceof ll.b_2)) {
            serviceRepository = new ll.b_2<>(serviceRepository);
        }
        serviceRepositoryProvider = serviceRepository;
        // Left unwrapped; searchViewModel below receives it as is.
        trialEligibilityApiProvider = new ProviderFactory(serviceRepository, 4);
        um.a_2 feedSource = FeedSourceProvider.InstanceHolder.INSTANCE;
        if (!(feedSource instanceof ll.b_2)) {
            feedSource = new ll.b_2<>(feedSource);
        }
        feedSourceProvider = feedSource;
        um.a_2 searchViewModel = ServiceModule.createSearchViewModel(searchSourceProvider, subscriptionCacheProvider, trialEligibilityApiProvider, feedSource, appConfigProvider);
        searchViewModelProvider = !(searchViewModel instanceof ll.b_2) ? new ll.b_2<>(searchViewModel) : searchViewModel;
        um.a_2 dqDataSource = DqDataSourceFactory.create(networkConfigProvider, generalAppInfoProvider);
        dqDataSourceProvider = !(dqDataSource instanceof ll.b_2) ? new ll.b_2<>(dqDataSource) : dqDataSource;
        um.a_2 responseCache = ResponseCacheProvider.InstanceHolder.INSTANCE;
        responseCacheProvider = !(responseCache instanceof ll.b_2) ? new ll.b_2<>(responseCache) : responseCache;
        um.a_2 accountInfoParser = AccountInfoProvider.InstanceHolder.INSTANCE;
        accountInfoParserProvider = !(accountInfoParser instanceof ll.b_2) ? new ll.b_2<>(accountInfoParser) : accountInfoParser;
        um.a_2 registrationConfigParser = RegistrationConfigProvider.InstanceHolder.INSTANCE;
        registrationConfigParserProvider = !(registrationConfigParser instanceof ll.b_2) ? new ll.b_2<>(registrationConfigParser) : registrationConfigParser;
        um.a_2 syncSource = SyncSourceProvider.InstanceHolder.INSTANCE;
        if (!(syncSource instanceof ll.b_2)) {
            syncSource = new ll.b_2<>(syncSource);
        }
        syncSourceProvider = syncSource;
        // All five inputs must already exist, so the parser and source providers above have to
        // stay ahead of this line.
        um.a_2 userProfileRepository = ServiceModule.createUserProfileRepository(dqDataSourceProvider, responseCacheProvider, accountInfoParserProvider, registrationConfigParserProvider, syncSource);
        if (!(userProfileRepository instanceof ll.b_2)) {
            userProfileRepository = new ll.b_2<>(userProfileRepository);
        }
        userProfileRepositoryProvider = userProfileRepository;
        // Left unwrapped; it is placed in the view model map below.
        serviceViewModelProvider = new ServiceViewModelFactory(contextProvider, userProfileRepository, 0);
        um.a_2 connectivityChecker = new ComponentProviderFactory(appConfigProvider, 4);
        if (!(connectivityChecker instanceof ll.b_2)) {
            connectivityChecker = new ll.b_2<>(connectivityChecker);
        }
        connectivityCheckerProvider = connectivityChecker;
        um.a_2 serviceReachability = new PaymentViewModelFactory(connectivityChecker, serviceRepositoryProvider, 1);
        serviceReachabilityProvider = !(serviceReachability instanceof ll.b_2) ? new ll.b_2<>(serviceReachability) : serviceReachability;
        um.a_2 dialogHelper = DialogHelperFactory.InstanceHolder.INSTANCE;
        dialogHelperProvider = !(dialogHelper instanceof ll.b_2) ? new ll.b_2<>(dialogHelper) : dialogHelper;
        // Same factory class as serviceViewModelProvider, but with a different trailing argument
        // it is stored as the HotspotManager provider, and this one is wrapped.
        um.a_2 hotspotManager = new ServiceViewModelFactory(contextProvider, serviceRepositoryProvider, 1);
        if (!(hotspotManager instanceof ll.b_2)) {
            hotspotManager = new ll.b_2<>(hotspotManager);
        }
        hotspotManagerProvider = hotspotManager;
        // Last consumer of the reachability, dialog and hotspot providers, so all three must be
        // built before this point.
        um.a_2 analyticsTracker = new AnalyticsTrackerFactory(contextProvider, serviceReachabilityProvider, appConfigProvider, userSettingsProvider, dialogHelperProvider, hotspotManager);
        if (!(analyticsTracker instanceof ll.b_2)) {
            analyticsTracker = new ll.b_2<>(analyticsTracker);
        }
        analyticsTrackerProvider = analyticsTracker;
        // Kept as the concrete type because the listener set provider takes it directly.
        ComponentProviderFactory analyticsTrackingListener = new ComponentProviderFactory(analyticsTracker, 0);
        analyticsTrackingListenerProvider = analyticsTrackingListener;
        trackingListenerSetProvider = new CollectionProvider(appContextModule, analyticsTrackingListener, 0);
        // The tracking listener set is assembled from an empty list and a list holding one set
        // provider; another set contribution is added to setProviders, whose capacity of 1 is only
        // a starting size.
        List emptyProviders = Collections.emptyList();
        ArrayList setProviders = new ArrayList<>(1);
        setProviders.add(trackingListenerSetProvider);
        ll.d_2 trackingListeners = new ll.d_2<>(emptyProviders, setProviders, null);
        trackingListenersProvider = trackingListeners;
        // Receives the combined listener provider, not the single-set provider above.
        um.a_2 trackingDispatcher = new ProviderFactory(trackingListeners, 0);
        if (!(trackingDispatcher instanceof ll.b_2)) {
            trackingDispatcher = new ll.b_2<>(trackingDispatcher);
        }
        trackingDispatcherProvider = trackingDispatcher;
        // Left unwrapped; needs trackingDispatcher, so it comes after the tracking setup.
        paymentViewModelProvider = new PaymentViewModelFactory(userProfileRepositoryProvider, trackingDispatcher, 0);
        // Both entries go into the same map read from viewModels.a.
        ll.c_2.b_2 viewModels = ll.c_2.a(2);
        LinkedHashMap serviceViewModelMap = viewModels.a;
        // A null provider fails fast with a NullPointerException whose message is "provider",
        // instead of reaching the map.
        Objects.requireNonNull(serviceViewModelProvider, "provider");
        // Keyed by view model class; putting a class a second time replaces the earlier provider.
        serviceViewModelMap.put(ServiceViewModel.class, serviceViewModelProvider);
        LinkedHashMap paymentViewModelMap = viewModels.a;
        Objects.requireNonNull(paymentViewModelProvider, "provider");
        paymentViewModelMap.put(PaymentViewModel.class, paymentViewModelProvider);
        // Must run after both puts, or the built map provider lacks those entries.
        viewModelProvidersProvider = viewModels.a();
        um.a_2 viewModelFactory = ComponentProviderFactory.createViewModelFactory(viewModelProvidersProvider);
        viewModelFactoryProvider = !(viewModelFactory instanceof ll.b_2) ? new ll.b_2<>(viewModelFactory) : viewModelFactory;
    }
}
