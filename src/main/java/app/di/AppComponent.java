/*
 * Wires the app's dependency providers by hand, building each from providers assigned earlier in
 * the constructor, so moving a step above its inputs would hand it null providers. Most providers
 * are wrapped in dagger.internal.DoubleCheck, which caches one instance per component, and the
 * rest are passed along unwrapped. The analytics chain ends in a listener Set feeding a
 * CompositeAnalyticsTracker. Two view model providers are collected into a class-keyed map behind
 * a ViewModelFactory. The finished component is published through Holder.instance and then used to
 * build the accounts component.
 */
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

import app.config.RequestHelper;
import app.config.ServerConfig;

import app.core.DialogHelper;
import app.core.HelperFactory;
import app.core.ServiceModule;
import app.core.ServiceReachability;
import app.core.ServiceRepository;

import app.di2.AppContextModule;
import app.di2.CollectionProvider;
import app.di2.ContextProvider;
import app.di2.ComponentHolder;
import app.di2.DataSourceProvider;
import app.di2.ViewModelFactory;

import app.navigation2.ActivityRegistry;

import datasource.DqDataSource;
import search.ViewModelFactoryBuilder;
import search.SearchSource;

import analytics.AnalyticsListener;
import analytics.CompositeAnalyticsTracker;
import analytics.FeatureProvider;
import analytics.ServiceProvider;

import app.xmlparse.AccountInfoParser;
import app.xmlparse.AccountInfoProvider;
import app.xmlparse.FeedSource;
import app.xmlparse.PrimaryParserProvider;
import app.xmlparse.RegistrationConfigParser;
import app.xmlparse.RegistrationConfigProvider;
import app.xmlparse.SyncSource;
import app.xmlparse.SecondaryParserProvider;

import analytics.AnalyticsTracker;
import app.hotspot.HotspotManagerFactory;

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
     * Source of the module-backed providers: contextProvider, generalAppInfoProvider,
     * serverConfig, networkConfig and trackingListenerSetProvider are all created from it.
     */
    public final AppContextModule appContextModule;
    /**
     * Most factories below take this provider as an input, so it is the first one assigned.
     */
    public javax.inject.Provider<Context> contextProvider;
    public javax.inject.Provider<GeneralAppInfo> generalAppInfoProvider;
    public javax.inject.Provider<ServerConfig> serverConfigProvider;
    public javax.inject.Provider<RequestHelper> networkConfigProvider;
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
    /**
     * Built from analyticsTrackerProvider with the argument 0 and not cached; it is the only input
     * of trackingListenerSetProvider.
     */
    public javax.inject.Provider<AnalyticsTracker> analyticsTrackingListenerProvider;
    public javax.inject.Provider<Set<AnalyticsListener>> trackingListenerSetProvider;
    /**
     * Holds the SetFactory that merges trackingListenerSetProvider's collection into the final
     * Set, while trackingListenerSetProvider only supplies that one contribution.
     */
    public javax.inject.Provider<Set<AnalyticsListener>> trackingListenersProvider;
    public javax.inject.Provider<CompositeAnalyticsTracker> trackingDispatcherProvider;
    public javax.inject.Provider<PaymentViewModel> paymentViewModelProvider;
    /**
     * Maps each ViewModel class to its provider and is filled with exactly two entries, for
     * ServiceViewModel and PaymentViewModel.
     */
    public javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelProvidersProvider;
    public javax.inject.Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * navigationModule feeds only activityRegistryProvider. Everything else traces back to
     * appContextModule or to the static Holder providers.
     */
    public AppComponent(AppContextModule appContextModule, ComponentHolder navigationModule, AppComponentMarker marker) {
        this.appContextModule = appContextModule;
        // Not wrapped in dagger.internal.DoubleCheck, unlike most providers below.
        contextProvider = new ContextProvider(appContextModule);
        javax.inject.Provider generalAppInfo = new app.di2.ProviderFactory(appContextModule);
        // Wrapping is skipped when the provider is already an dagger.internal.DoubleCheck, so no provider is ever
        // wrapped twice; the same check repeats for each wrapped provider below.
        generalAppInfoProvider = !(generalAppInfo instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(generalAppInfo) : generalAppInfo;
        // DoubleCheck.provider keeps the first value its delegate returns and hands that same
        // instance to every later get(), so serverConfig is one object per component.
        javax.inject.Provider serverConfig = CollectionProvider.create(appContextModule, contextProvider);
        if (!(serverConfig instanceof dagger.internal.DoubleCheck)) {
            serverConfig = dagger.internal.DoubleCheck.provider(serverConfig);
        }
        serverConfigProvider = serverConfig;
        // Receives the wrapped serverConfig, so the network config and everything built on it
        // share one ServerConfig.
        javax.inject.Provider networkConfig = new DataSourceProvider(appContextModule, contextProvider, generalAppInfoProvider, serverConfig);
        if (!(networkConfig instanceof dagger.internal.DoubleCheck)) {
            networkConfig = dagger.internal.DoubleCheck.provider(networkConfig);
        }
        networkConfigProvider = networkConfig;
        // Reads the cached networkConfig, so search uses the same network setup as the other data
        // sources.
        javax.inject.Provider searchSource = ServiceProvider.ofSearch(networkConfig);
        searchSourceProvider = !(searchSource instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(searchSource) : searchSource;
        // The Holder providers are static and shared, but each component wraps them in its own
        // DoubleCheck, so the cached value belongs to this component.
        javax.inject.Provider subscriptionCache = SubscriptionCacheProvider.Holder.instance;
        subscriptionCacheProvider = !(subscriptionCache instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(subscriptionCache) : subscriptionCache;
        javax.inject.Provider appConfig = ServiceProvider.ofContext4(contextProvider);
        appConfigProvider = !(appConfig instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(appConfig) : appConfig;
        // Left unwrapped; this is the only provider built from navigationModule.
        activityRegistryProvider = new app.di2.ProviderFactory(navigationModule);
        javax.inject.Provider deviceIdProvider = DeviceIdProviderFactory.create(contextProvider);
        if (!(deviceIdProvider instanceof dagger.internal.DoubleCheck)) {
            deviceIdProvider = dagger.internal.DoubleCheck.provider(deviceIdProvider);
        }
        deviceIdProviderProvider = deviceIdProvider;
        // Receives deviceIdProvider after wrapping, so user settings and the database helper share
        // one DeviceIdProvider. Later steps read deviceIdProviderProvider, which holds that same
        // object.
        javax.inject.Provider userSettings = app.core.ProviderFactory.createWithCache(contextProvider, appConfigProvider, activityRegistryProvider, deviceIdProvider);
        if (!(userSettings instanceof dagger.internal.DoubleCheck)) {
            userSettings = dagger.internal.DoubleCheck.provider(userSettings);
        }
        userSettingsProvider = userSettings;
        javax.inject.Provider databaseHelper = app.core.ProviderFactory.create(contextProvider, userSettings, deviceIdProviderProvider, appConfigProvider);
        if (!(databaseHelper instanceof dagger.internal.DoubleCheck)) {
            databaseHelper = dagger.internal.DoubleCheck.provider(databaseHelper);
        }
        databaseHelperProvider = databaseHelper;
        // Needs databaseHelper and subscriptionCacheProvider, which is why both are set up before
        // it.
        javax.inject.Provider serviceRepository = ServiceModule.createServiceRepository(contextProvider, databaseHelper, deviceIdProviderProvider, appConfigProvider, subscriptionCacheProvider);
        if (!(serviceRepository instanceof dagger.internal.DoubleCheck)) {
            serviceRepository = dagger.internal.DoubleCheck.provider(serviceRepository);
        }
        serviceRepositoryProvider = serviceRepository;
        // Built on the cached serviceRepository with the argument 4 and left unwrapped; the search
        // view model below needs it.
        trialEligibilityApiProvider = new ServiceProvider(serviceRepository, 4);
        javax.inject.Provider feedSource = PrimaryParserProvider.Holder.INSTANCE;
        if (!(feedSource instanceof dagger.internal.DoubleCheck)) {
            feedSource = dagger.internal.DoubleCheck.provider(feedSource);
        }
        feedSourceProvider = feedSource;
        // Needs trialEligibilityApiProvider and feedSource, so it can only follow both.
        javax.inject.Provider searchViewModel = ServiceModule.createSearchViewModel(searchSourceProvider, subscriptionCacheProvider, trialEligibilityApiProvider, feedSource, appConfigProvider);
        searchViewModelProvider = !(searchViewModel instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(searchViewModel) : searchViewModel;
        // Also depends on networkConfigProvider and generalAppInfoProvider from the start of the
        // chain.
        javax.inject.Provider dqDataSource = ViewModelFactoryBuilder.ofSearchIndex(networkConfigProvider, generalAppInfoProvider);
        dqDataSourceProvider = !(dqDataSource instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(dqDataSource) : dqDataSource;
        javax.inject.Provider responseCache = ResponseCacheProvider.Holder.instance;
        responseCacheProvider = !(responseCache instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(responseCache) : responseCache;
        javax.inject.Provider accountInfoParser = AccountInfoProvider.Holder.INSTANCE;
        accountInfoParserProvider = !(accountInfoParser instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(accountInfoParser) : accountInfoParser;
        javax.inject.Provider registrationConfigParser = RegistrationConfigProvider.Holder.INSTANCE;
        registrationConfigParserProvider = !(registrationConfigParser instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(registrationConfigParser) : registrationConfigParser;
        javax.inject.Provider syncSource = SecondaryParserProvider.Holder.INSTANCE;
        if (!(syncSource instanceof dagger.internal.DoubleCheck)) {
            syncSource = dagger.internal.DoubleCheck.provider(syncSource);
        }
        syncSourceProvider = syncSource;
        // Combines the five data source, cache and parser providers just built, so it must come
        // after all of them.
        javax.inject.Provider userProfileRepository = ServiceModule.createUserProfileRepository(dqDataSourceProvider, responseCacheProvider, accountInfoParserProvider, registrationConfigParserProvider, syncSource);
        if (!(userProfileRepository instanceof dagger.internal.DoubleCheck)) {
            userProfileRepository = dagger.internal.DoubleCheck.provider(userProfileRepository);
        }
        userProfileRepositoryProvider = userProfileRepository;
        // ServiceViewModelFactory is used twice with different last arguments: 0 here for the view
        // model, left unwrapped, and 1 below for hotspotManager, which is cached.
        serviceViewModelProvider = new ServiceViewModelFactory(contextProvider, userProfileRepository, 0);
        // Built only from appConfigProvider with the argument 4 and cached, because
        // serviceReachability is built on it next.
        javax.inject.Provider connectivityChecker = new FeatureProvider(appConfigProvider, 4);
        if (!(connectivityChecker instanceof dagger.internal.DoubleCheck)) {
            connectivityChecker = dagger.internal.DoubleCheck.provider(connectivityChecker);
        }
        connectivityCheckerProvider = connectivityChecker;
        // PaymentViewModelFactory is likewise reused: with 1 here over connectivity and the
        // service repository, and with 0 later for paymentViewModelProvider.
        javax.inject.Provider serviceReachability = new PaymentViewModelFactory(connectivityChecker, serviceRepositoryProvider, 1);
        serviceReachabilityProvider = !(serviceReachability instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(serviceReachability) : serviceReachability;
        javax.inject.Provider dialogHelper = HelperFactory.InstanceHolder.instance;
        dialogHelperProvider = !(dialogHelper instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(dialogHelper) : dialogHelper;
        javax.inject.Provider hotspotManager = new ServiceViewModelFactory(contextProvider, serviceRepositoryProvider, 1);
        if (!(hotspotManager instanceof dagger.internal.DoubleCheck)) {
            hotspotManager = dagger.internal.DoubleCheck.provider(hotspotManager);
        }
        hotspotManagerProvider = hotspotManager;
        // Takes six providers, among them the cached serviceReachability and hotspotManager, so
        // all six must be assigned before this step. Its result is cached as
        // analyticsTrackerProvider.
        javax.inject.Provider analyticsTracker = new HotspotManagerFactory(contextProvider, serviceReachabilityProvider, appConfigProvider, userSettingsProvider, dialogHelperProvider, hotspotManager);
        if (!(analyticsTracker instanceof dagger.internal.DoubleCheck)) {
            analyticsTracker = dagger.internal.DoubleCheck.provider(analyticsTracker);
        }
        analyticsTrackerProvider = analyticsTracker;
        FeatureProvider analyticsTrackingListener = new FeatureProvider(analyticsTracker, 0);
        analyticsTrackingListenerProvider = analyticsTrackingListener;
        trackingListenerSetProvider = new CollectionProvider(appContextModule, analyticsTrackingListener, 0);
        // builder(0, 1) reserves room for no single-element providers and one collection provider,
        // matching the one addCollectionProvider call. Each get() assembles the Set from that
        // collection.
        dagger.internal.SetFactory trackingListeners = dagger.internal.SetFactory.<AnalyticsListener>builder(0, 1).addCollectionProvider(trackingListenerSetProvider).build();
        trackingListenersProvider = trackingListeners;
        // Built on trackingListeners with the argument 0 and cached, so every consumer,
        // paymentViewModelProvider included, shares one dispatcher.
        javax.inject.Provider trackingDispatcher = new ServiceProvider(trackingListeners, 0);
        if (!(trackingDispatcher instanceof dagger.internal.DoubleCheck)) {
            trackingDispatcher = dagger.internal.DoubleCheck.provider(trackingDispatcher);
        }
        trackingDispatcherProvider = trackingDispatcher;
        // Reads userProfileRepositoryProvider and the cached dispatcher and is left unwrapped,
        // like serviceViewModelProvider.
        paymentViewModelProvider = new PaymentViewModelFactory(userProfileRepositoryProvider, trackingDispatcher, 0);
        // Both entries go into the same map read from viewModels.map.
        dagger.internal.MapProviderFactory.Builder viewModels = dagger.internal.MapProviderFactory.builder(2);
        Objects.requireNonNull(serviceViewModelProvider, "provider");
        viewModels.put(ServiceViewModel.class, serviceViewModelProvider);
        Objects.requireNonNull(paymentViewModelProvider, "provider");
        viewModels.put(PaymentViewModel.class, paymentViewModelProvider);
        viewModelProvidersProvider = viewModels.build();
        // Receives the whole class-to-provider map, so adding a view model means another put above
        // plus a provider built earlier.
        javax.inject.Provider viewModelFactory = FeatureProvider.ofViewModelProviders(viewModelProvidersProvider);
        viewModelFactoryProvider = !(viewModelFactory instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(viewModelFactory) : viewModelFactory;
        // Created straight from the AccountRepository constructor rather than from other
        // providers, and cached so the component keeps one repository.
        accountRepositoryProvider = dagger.internal.DoubleCheck.provider(repository.AccountRepository::new);
        // Set only after every provider field of this component is assigned.
        Holder.instance = this;
        // Built last and kept in AccountsComponent.Holder, so any provider it reads from this
        // component is already assigned.
        AccountsComponent.Holder.component = new DaggerAccountsComponent(this);
    }

    /** The account screens' purchases, one repository for the component. */
    public javax.inject.Provider<repository.AccountRepository> accountRepositoryProvider;

    /** The component the app built last; null until one is built. */
    public static final class Holder {
        public static AppComponent instance;

        private Holder() {
        }
    }
}
