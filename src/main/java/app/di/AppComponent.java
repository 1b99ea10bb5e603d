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

import datasource.DqDataSource;
import app.source.DqDataSourceFactory;
import search.SearchSource;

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
    public javax.inject.Provider<Context> contextProvider;
    public javax.inject.Provider<GeneralAppInfo> generalAppInfoProvider;
    public javax.inject.Provider<ServerConfig> serverConfigProvider;
    public javax.inject.Provider<NetworkConfig> networkConfigProvider;
    public javax.inject.Provider<SearchSource> searchSourceProvider;
    public javax.inject.Provider<SubscriptionCache> subscriptionCacheProvider;
    public javax.inject.Provider<AppConfig> appConfigProvider;
    public javax.inject.Provider<ActivityRegistry> activityRegistryProvider;
    public javax.inject.Provider<DeviceIdProvider> deviceIdProviderProvider;
    public javax.inject.Provider<UserSettings> userSettingsProvider;
    public javax.inject.Provider<DatabaseHelper> databaseHelperProvider;
    public javax.inject.Provider<ServiceRepository> serviceRepositoryProvider;
    public javax.inject.Provider<TrialEligibilityApi> trialEligibilityApiProvider;
    public javax.inject.Provider<FeedSource> feedSourceProvider;
    public javax.inject.Provider<SearchViewModel> searchViewModelProvider;
    public javax.inject.Provider<DqDataSource> dqDataSourceProvider;
    public javax.inject.Provider<ResponseCache> responseCacheProvider;
    public javax.inject.Provider<AccountInfoParser> accountInfoParserProvider;
    public javax.inject.Provider<RegistrationConfigParser> registrationConfigParserProvider;
    public javax.inject.Provider<SyncSource> syncSourceProvider;
    public javax.inject.Provider<UserProfileRepository> userProfileRepositoryProvider;
    public javax.inject.Provider<ServiceViewModel> serviceViewModelProvider;
    public javax.inject.Provider<ConnectivityChecker> connectivityCheckerProvider;
    public javax.inject.Provider<ServiceReachability> serviceReachabilityProvider;
    public javax.inject.Provider<DialogHelper> dialogHelperProvider;
    public javax.inject.Provider<HotspotManager> hotspotManagerProvider;
    public javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider;
    public javax.inject.Provider<AnalyticsTrackingListener> analyticsTrackingListenerProvider;
    public javax.inject.Provider<Set<TrackingListener>> trackingListenerSetProvider;
    public javax.inject.Provider<Set<TrackingListener>> trackingListenersProvider;
    public javax.inject.Provider<TrackingDispatcher> trackingDispatcherProvider;
    public javax.inject.Provider<PaymentViewModel> paymentViewModelProvider;
    public javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelProvidersProvider;
    public javax.inject.Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Order matters: each provider is built only after every provider it is handed, so moving a
     * step above its inputs passes null.
     */
    public AppComponent(AppContextModule appContextModule, NavigationModule navigationModule, AppComponentMarker marker) {
        this.appContextModule = appContextModule;
        // Not wrapped in dagger.internal.DoubleCheck, unlike most providers below.
        contextProvider = new ContextProvider(appContextModule);
        javax.inject.Provider generalAppInfo = new ModuleProvider(appContextModule);
        // Wrapping is skipped when the provider is already an dagger.internal.DoubleCheck, so no provider is ever
        // wrapped twice; the same check repeats for each wrapped provider below.
        generalAppInfoProvider = !(generalAppInfo instanceof dagger.internal.DoubleCheck) ? new dagger.internal.DoubleCheck<>(generalAppInfo) : generalAppInfo;
        javax.inject.Provider serverConfig = CollectionProvider.createServerConfig(appContextModule, contextProvider);
        if (!(serverConfig instanceof dagger.internal.DoubleCheck)) {
            serverConfig = new dagger.internal.DoubleCheck<>(serverConfig);
        }
        serverConfigProvider = serverConfig;
        // Takes the wrapped serverConfig local, the same object just stored in
        // serverConfigProvider.
        javax.inject.Provider networkConfig = new NetworkConfigProvider(appContextModule, contextProvider, generalAppInfoProvider, serverConfig);
        if (!(networkConfig instanceof dagger.internal.DoubleCheck)) {
            networkConfig = new dagger.internal.DoubleCheck<>(networkConfig);
        }
        networkConfigProvider = networkConfig;
        javax.inject.Provider searchSource = ProviderFactory.createSearchSource(networkConfig);
        searchSourceProvider = !(searchSource instanceof dagger.internal.DoubleCheck) ? new dagger.internal.DoubleCheck<>(searchSource) : searchSource;
        // Shared static instance, so every AppComponent wraps the same underlying provider.
        javax.inject.Provider subscriptionCache = SubscriptionCacheProvider.InstanceHolder.INSTANCE;
        subscriptionCacheProvider = !(subscriptionCache instanceof dagger.internal.DoubleCheck) ? new dagger.internal.DoubleCheck<>(subscriptionCache) : subscriptionCache;
        javax.inject.Provider appConfig = ProviderFactory.createAppConfig(contextProvider);
        appConfigProvider = !(appConfig instanceof dagger.internal.DoubleCheck) ? new dagger.internal.DoubleCheck<>(appConfig) : appConfig;
        // Comes from navigationModule rather than appContextModule, and is left unwrapped.
        activityRegistryProvider = new ModuleProvider(navigationModule);
        javax.inject.Provider deviceIdProvider = DeviceIdProviderFactory.create(contextProvider);
        if (!(deviceIdProvider instanceof dagger.internal.DoubleCheck)) {
            deviceIdProvider = new dagger.internal.DoubleCheck<>(deviceIdProvider);
        }
        deviceIdProviderProvider = deviceIdProvider;
        // Needs deviceIdProvider, so device id setup has to come first.
        javax.inject.Provider userSettings = StorageModule.createUserSettings(contextProvider, appConfigProvider, activityRegistryProvider, deviceIdProvider);
        if (!(userSettings instanceof dagger.internal.DoubleCheck)) {
            userSettings = new dagger.internal.DoubleCheck<>(userSettings);
        }
        userSettingsProvider = userSettings;
        // deviceIdProviderProvider and the local deviceIdProvider are the same object here, both
        // assigned above.
        javax.inject.Provider databaseHelper = StorageModule.createDatabaseHelper(contextProvider, userSettings, deviceIdProviderProvider, appConfigProvider);
        if (!(databaseHelper instanceof dagger.internal.DoubleCheck)) {
            databaseHelper = new dagger.internal.DoubleCheck<>(databaseHelper);
        }
        databaseHelperProvider = databaseHelper;
        // Depends on databaseHelper, which is why storage providers are built before this one.
        javax.inject.Provider serviceRepository = ServiceModule.createServiceRepository(contextProvider, databaseHelper, deviceIdProviderProvider, appConfigProvider, subscriptionCacheProvider);
        if (!(serviceRepository instanceof dagger.internal.DoubleCheck)) {
            serviceRepository = new dagger.internal.DoubleCheck<>(serviceRepository);
        }
        serviceRepositoryProvider = serviceRepository;
        // Left unwrapped; searchViewModel below receives it as is.
        trialEligibilityApiProvider = new ProviderFactory(serviceRepository, 4);
        javax.inject.Provider feedSource = FeedSourceProvider.InstanceHolder.INSTANCE;
        if (!(feedSource instanceof dagger.internal.DoubleCheck)) {
            feedSource = new dagger.internal.DoubleCheck<>(feedSource);
        }
        feedSourceProvider = feedSource;
        javax.inject.Provider searchViewModel = ServiceModule.createSearchViewModel(searchSourceProvider, subscriptionCacheProvider, trialEligibilityApiProvider, feedSource, appConfigProvider);
        searchViewModelProvider = !(searchViewModel instanceof dagger.internal.DoubleCheck) ? new dagger.internal.DoubleCheck<>(searchViewModel) : searchViewModel;
        javax.inject.Provider dqDataSource = DqDataSourceFactory.create(networkConfigProvider, generalAppInfoProvider);
        dqDataSourceProvider = !(dqDataSource instanceof dagger.internal.DoubleCheck) ? new dagger.internal.DoubleCheck<>(dqDataSource) : dqDataSource;
        javax.inject.Provider responseCache = ResponseCacheProvider.InstanceHolder.INSTANCE;
        responseCacheProvider = !(responseCache instanceof dagger.internal.DoubleCheck) ? new dagger.internal.DoubleCheck<>(responseCache) : responseCache;
        javax.inject.Provider accountInfoParser = AccountInfoProvider.InstanceHolder.INSTANCE;
        accountInfoParserProvider = !(accountInfoParser instanceof dagger.internal.DoubleCheck) ? new dagger.internal.DoubleCheck<>(accountInfoParser) : accountInfoParser;
        javax.inject.Provider registrationConfigParser = RegistrationConfigProvider.InstanceHolder.INSTANCE;
        registrationConfigParserProvider = !(registrationConfigParser instanceof dagger.internal.DoubleCheck) ? new dagger.internal.DoubleCheck<>(registrationConfigParser) : registrationConfigParser;
        javax.inject.Provider syncSource = SyncSourceProvider.InstanceHolder.INSTANCE;
        if (!(syncSource instanceof dagger.internal.DoubleCheck)) {
            syncSource = new dagger.internal.DoubleCheck<>(syncSource);
        }
        syncSourceProvider = syncSource;
        // All five inputs must already exist, so the parser and source providers above have to
        // stay ahead of this line.
        javax.inject.Provider userProfileRepository = ServiceModule.createUserProfileRepository(dqDataSourceProvider, responseCacheProvider, accountInfoParserProvider, registrationConfigParserProvider, syncSource);
        if (!(userProfileRepository instanceof dagger.internal.DoubleCheck)) {
            userProfileRepository = new dagger.internal.DoubleCheck<>(userProfileRepository);
        }
        userProfileRepositoryProvider = userProfileRepository;
        // Left unwrapped; it is placed in the view model map below.
        serviceViewModelProvider = new ServiceViewModelFactory(contextProvider, userProfileRepository, 0);
        javax.inject.Provider connectivityChecker = new ComponentProviderFactory(appConfigProvider, 4);
        if (!(connectivityChecker instanceof dagger.internal.DoubleCheck)) {
            connectivityChecker = new dagger.internal.DoubleCheck<>(connectivityChecker);
        }
        connectivityCheckerProvider = connectivityChecker;
        javax.inject.Provider serviceReachability = new PaymentViewModelFactory(connectivityChecker, serviceRepositoryProvider, 1);
        serviceReachabilityProvider = !(serviceReachability instanceof dagger.internal.DoubleCheck) ? new dagger.internal.DoubleCheck<>(serviceReachability) : serviceReachability;
        javax.inject.Provider dialogHelper = DialogHelperFactory.InstanceHolder.INSTANCE;
        dialogHelperProvider = !(dialogHelper instanceof dagger.internal.DoubleCheck) ? new dagger.internal.DoubleCheck<>(dialogHelper) : dialogHelper;
        // Same factory class as serviceViewModelProvider, but with a different trailing argument
        // it is stored as the HotspotManager provider, and this one is wrapped.
        javax.inject.Provider hotspotManager = new ServiceViewModelFactory(contextProvider, serviceRepositoryProvider, 1);
        if (!(hotspotManager instanceof dagger.internal.DoubleCheck)) {
            hotspotManager = new dagger.internal.DoubleCheck<>(hotspotManager);
        }
        hotspotManagerProvider = hotspotManager;
        // Last consumer of the reachability, dialog and hotspot providers, so all three must be
        // built before this point.
        javax.inject.Provider analyticsTracker = new AnalyticsTrackerFactory(contextProvider, serviceReachabilityProvider, appConfigProvider, userSettingsProvider, dialogHelperProvider, hotspotManager);
        if (!(analyticsTracker instanceof dagger.internal.DoubleCheck)) {
            analyticsTracker = new dagger.internal.DoubleCheck<>(analyticsTracker);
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
        dagger.internal.SetFactory trackingListeners = new dagger.internal.SetFactory<>(emptyProviders, setProviders, null);
        trackingListenersProvider = trackingListeners;
        // Receives the combined listener provider, not the single-set provider above.
        javax.inject.Provider trackingDispatcher = new ProviderFactory(trackingListeners, 0);
        if (!(trackingDispatcher instanceof dagger.internal.DoubleCheck)) {
            trackingDispatcher = new dagger.internal.DoubleCheck<>(trackingDispatcher);
        }
        trackingDispatcherProvider = trackingDispatcher;
        // Left unwrapped; needs trackingDispatcher, so it comes after the tracking setup.
        paymentViewModelProvider = new PaymentViewModelFactory(userProfileRepositoryProvider, trackingDispatcher, 0);
        // Both entries go into the same map read from viewModels.map.
        dagger.internal.MapProviderFactory.Builder viewModels = dagger.internal.MapProviderFactory.builder(2);
        LinkedHashMap serviceViewModelMap = viewModels.map;
        // A null provider fails fast with a NullPointerException whose message is "provider",
        // instead of reaching the map.
        Objects.requireNonNull(serviceViewModelProvider, "provider");
        // Keyed by view model class; putting a class a second time replaces the earlier provider.
        serviceViewModelMap.put(ServiceViewModel.class, serviceViewModelProvider);
        LinkedHashMap paymentViewModelMap = viewModels.map;
        Objects.requireNonNull(paymentViewModelProvider, "provider");
        paymentViewModelMap.put(PaymentViewModel.class, paymentViewModelProvider);
        // Must run after both puts, or the built map provider lacks those entries.
        viewModelProvidersProvider = viewModels.build();
        javax.inject.Provider viewModelFactory = ComponentProviderFactory.createViewModelFactory(viewModelProvidersProvider);
        viewModelFactoryProvider = !(viewModelFactory instanceof dagger.internal.DoubleCheck) ? new dagger.internal.DoubleCheck<>(viewModelFactory) : viewModelFactory;
    }
}
