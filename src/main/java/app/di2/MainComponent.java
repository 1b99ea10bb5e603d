package app.di2;

import deviceid.RemoteSettings;
import app.core.ServiceReachability;
import app.catalog.TrialEligibilityApi;

import android.content.Context;

import app.core.CoreProviderFactory;
import app.core.DialogHelper;
import app.core.DialogHelperFactory;
import app.core.LibraryService;
import app.core.ServiceFactory;
import app.core.ServiceRepository;
import app.core.ServiceRepositoryProvider;
import app.core.ServiceStatusMonitor;

import app.data.newspaper.AuthDataTable;
import app.data.newspaper.AuthDataTableFactory;
import app.data.newspaper.NewspaperCategoryTable;
import app.data.newspaper.NewspaperCategoryTableFactory;
import app.data.newspaper.NewspaperCountryTable;
import app.data.newspaper.NewspaperCountryTableFactory;
import app.data.newspaper.NewspaperDataSource;

import app.logging.CrashlyticsConfig;
import app.logging.CrashlyticsReporter;
import app.navigation2.ActivityRegistry;
import app.provider.ModuleBindingFactory;
import app.provider.ProviderModule;
import app.reading.ReadingSink;
import app.reading.ReadingSinkFactory;
import app.cache.ResponseCache;
import app.cache.ResponseCacheProvider;
import app.cache.SubscriptionCache;
import app.cache.SubscriptionCacheProvider;
import app.config.ServerConfig;
import app.config.ServerConfigSource;
import app.xmlparse.AccountInfoParser;
import app.xmlparse.AccountInfoProvider;
import app.xmlparse.FeedSource;
import app.xmlparse.FeedSourceProvider;
import app.xmlparse.PrimaryParser;
import app.xmlparse.PrimaryParserProvider;
import app.xmlparse.RegistrationConfigParser;
import app.xmlparse.RegistrationConfigProvider;
import app.interests.ConfigSync;
import app.interests.InterestsRepository;
import app.account.SearchViewModel;
import app.account.UserProfileRepository;
import app.billing2.PaymentViewModelFactory;
import app.billing2.ServiceViewModelFactory;

import analytics.AnalyticsListener;
import analytics.AnalyticsTracker;
import analytics.CompositeAnalyticsTracker;
import analytics.FeatureProvider;
import analytics.ServiceProvider;

import appinfo.GeneralAppInfo;

import app.catalog.ConnectivityChecker;

import logs.CrashHandler;
import app.logging.ExceptionReporter;
import crash.ExceptionReporterFactory;

import dagger.internal.SetFactory;

import deviceid.AppConfig;
import deviceid.DeviceIdProvider;
import deviceid.DeviceIdProviderFactory;
import app.device.DeviceRegistration;
import deviceid.DeviceStateTracker;
import deviceid.UserSettings;

import emptystate.EmptyStateHandler;

import bus.EventBus;
import events.EventBusFactory;

import images.ImageSource;

import library.LibrarySync;

import migration.LibraryMigrationManager;

import app.catalog.ApiClient;

import mi.CollectionCacheFactory;
import mi.CollectionCacheManager;
import posts.PostFeed;
import posts.PostFeedFactory;
import mi.PostPublisher;
import posts.PostScheduler;
import posts.PostSchedulerFactory;
import posts.PostStore;
import posts.PostStoreFactory;

import search.SearchIndex;
import search.SearchSource;
import search.ViewModelFactoryBuilder;

import store.ServiceConfigStore;

import votes.VoteStore;

import com.evsanor.pressreader.android.core.DatabaseHelper;
import com.evsanor.pressreader.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import java.util.Set;

import javax.inject.Provider;

/**
 * Component holding the providers built from its modules.
 */
public final class MainComponent implements ComponentContract {

    /**
     * The modules and the parent are kept as final fields as well as being used to build the
     * providers below.
     */
    public final ParentComponent parentComponent;
    public final AppContextModule appContextModule;
    public final ComponentHolder componentHolder;
    public final ProviderModule providerModule;

    /**
     * Every provider field is assigned once in the constructor, in dependency order. A factory
     * receives a field's value at call time, so moving a line above its dependencies hands it
     * null.
     */
    public Provider<Context> contextProvider;
    public Provider<EmptyStateHandler> emptyStateHandlerProvider;
    public Provider<CollectionCacheManager> collectionCacheManagerProvider;
    public Provider<PostFeed> postFeedProvider;
    public Provider<EmptyStateHandler> secondaryEmptyStateHandlerProvider;
    public Provider<AppConfig> appConfigProvider;
    public Provider<ActivityRegistry> activityRegistryProvider;
    public Provider<DeviceIdProvider> deviceIdProvider;
    public Provider<UserSettings> userSettingsProvider;
    public Provider<DatabaseHelper> databaseHelperProvider;
    public Provider<SubscriptionCache> subscriptionCacheProvider;
    public Provider<ServiceRepository> serviceRepositoryProvider;
    public Provider<PostPublisher> postPublisherProvider;
    public Provider<PostScheduler> postSchedulerProvider;
    public Provider<PostStore> postStoreProvider;
    public Provider<LibraryManager> libraryManagerProvider;
    public Provider<LibraryMigrationManager> libraryMigrationManagerProvider;
    public Provider<DialogHelper> dialogHelperProvider;
    public Provider<NewspaperCountryTable> newspaperCountryTableProvider;
    public Provider<NewspaperCategoryTable> newspaperCategoryTableProvider;
    public Provider<CrashlyticsConfig> crashlyticsConfigProvider;
    public Provider<CrashlyticsReporter> crashlyticsReporterProvider;

    public Provider<NewspaperDataSource> newspaperDataSourceProvider;
    public Provider<AuthDataTable> authDataTableProvider;
    public Provider<ImageSource> imageSourceProvider;
    public Provider<RemoteSettings> remoteSettingsProvider;
    public Provider<LibraryService> libraryServiceProvider;
    public Provider<DeviceStateTracker> deviceStateTrackerProvider;
    public Provider<ReadingSink> readingSinkProvider;
    public Provider<AnalyticsTracker> analyticsTrackerProvider;
    public Provider<Set<AnalyticsListener>> analyticsListenersProvider;
    public Provider<Set<AnalyticsListener>> analyticsListenerSetProvider;
    public Provider<CompositeAnalyticsTracker> compositeAnalyticsTrackerProvider;
    public Provider<ExceptionReporter> exceptionReporterProvider;
    public Provider<CrashHandler> crashHandlerProvider;

    public Provider<ApiClient> apiClientProvider;
    public Provider<ServiceReachability> serviceReachabilityProvider;
    public Provider<ConnectivityChecker> connectivityCheckerProvider;
    public Provider<ServiceStatusMonitor> serviceStatusMonitorProvider;
    public Provider<EventBus> eventBusProvider;
    public Provider<VoteStore> voteStoreProvider;
    public Provider<ServiceConfigStore> serviceConfigStoreProvider;
    public Provider<DeviceAuthorizationManager> deviceAuthorizationManagerProvider;
    public Provider<GeneralAppInfo> generalAppInfoProvider;

    public Provider<ServerConfig> serverConfigProvider;
    public Provider<ServerConfigSource> serverConfigSourceProvider;
    public Provider<SearchIndex> searchIndexProvider;
    public Provider<ResponseCache> responseCacheProvider;
    public Provider<AccountInfoParser> accountInfoParserProvider;
    public Provider<RegistrationConfigParser> registrationConfigParserProvider;
    public Provider<PrimaryParser> primaryParserProvider;
    public Provider<UserProfileRepository> userProfileRepositoryProvider;
    public Provider<InterestsRepository> interestsRepositoryProvider;
    public Provider<ConfigSync> configSyncProvider;
    public Provider<DeviceRegistration> deviceRegistrationProvider;
    public Provider<LibrarySync> librarySyncProvider;
    public Provider<SearchSource> searchSourceProvider;
    public Provider<TrialEligibilityApi> trialEligibilityApiProvider;
    public Provider<FeedSource> feedSourceProvider;
    public Provider<SearchViewModel> searchViewModelProvider;

    interface Marker {}

    /**
     * Builds the provider graph from the given modules.
     */
    public MainComponent(AppContextModule appContextModule,
                         ProviderModule providerModule,
                         ComponentHolder service,
                         ParentComponent parentComponent,
                         Concat commCell,
                         Marker surfaceMarker) {

        this.parentComponent = parentComponent;
        this.appContextModule = appContextModule;
        // The holder arrives as the parameter named service.
        componentHolder = service;
        this.providerModule = providerModule;

        // This comes first because most later factories take contextProvider.
        contextProvider = new ContextProvider(appContextModule);
        // Two EmptyStateHandler bindings are built from the same commCell module through different
        // factory classes. Each one is cached separately.
        emptyStateHandlerProvider = dagger.internal.DoubleCheck.provider(new ModuleBindingFactory(commCell, contextProvider));
        collectionCacheManagerProvider = dagger.internal.DoubleCheck.provider(CollectionCacheFactory.InstanceHolder.INSTANCE);
        postFeedProvider = dagger.internal.DoubleCheck.provider(PostFeedFactory.InstanceHolder.INSTANCE);
        secondaryEmptyStateHandlerProvider = dagger.internal.DoubleCheck.provider(new ModuleFactory(commCell, contextProvider));
        // This must precede userSettingsProvider, databaseHelperProvider,
        // serviceRepositoryProvider and the many later providers that take it.
        appConfigProvider = dagger.internal.DoubleCheck.provider(ServiceProvider.ofDataSource(contextProvider));
        activityRegistryProvider = new ProviderFactory(service);
        deviceIdProvider = dagger.internal.DoubleCheck.provider(DeviceIdProviderFactory.create(contextProvider));
        userSettingsProvider = dagger.internal.DoubleCheck.provider(CoreProviderFactory.create(contextProvider, appConfigProvider, activityRegistryProvider, deviceIdProvider));
        databaseHelperProvider = dagger.internal.DoubleCheck.provider(CoreProviderFactory.createWithCache(contextProvider, userSettingsProvider, deviceIdProvider, appConfigProvider));
        subscriptionCacheProvider = dagger.internal.DoubleCheck.provider(SubscriptionCacheProvider.Holder.INSTANCE);
        // Many providers below take serviceRepositoryProvider, so it must stay above all of them.
        // It is cached, so they share one instance from this component.
        serviceRepositoryProvider = dagger.internal.DoubleCheck.provider(ServiceRepositoryProvider.createRepository(contextProvider, databaseHelperProvider, deviceIdProvider, appConfigProvider, subscriptionCacheProvider));

        postPublisherProvider = dagger.internal.DoubleCheck.provider(new FeatureProvider(serviceRepositoryProvider, 6));
        postSchedulerProvider = dagger.internal.DoubleCheck.provider(PostSchedulerFactory.InstanceHolder.INSTANCE);
        postStoreProvider = dagger.internal.DoubleCheck.provider(PostStoreFactory.InstanceHolder.INSTANCE);
        libraryManagerProvider = dagger.internal.DoubleCheck.provider(new FeatureProvider(serviceRepositoryProvider, 3));
        libraryMigrationManagerProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(contextProvider, deviceIdProvider, serviceRepositoryProvider, 3));
        dialogHelperProvider = dagger.internal.DoubleCheck.provider(DialogHelperFactory.InstanceHolder.INSTANCE);
        newspaperCountryTableProvider = dagger.internal.DoubleCheck.provider(NewspaperCountryTableFactory.InstanceHolder.INSTANCE);
        newspaperCategoryTableProvider = dagger.internal.DoubleCheck.provider(NewspaperCategoryTableFactory.InstanceHolder.INSTANCE);
        // This is left unwrapped. Any caching comes only from crashlyticsReporterProvider on the
        // next line.
        crashlyticsConfigProvider = new FeatureProvider(contextProvider, 2);
        crashlyticsReporterProvider = dagger.internal.DoubleCheck.provider(new ServiceProvider(crashlyticsConfigProvider, 2));
        newspaperDataSourceProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(serviceRepositoryProvider, crashlyticsReporterProvider, appConfigProvider, 1));
        authDataTableProvider = dagger.internal.DoubleCheck.provider(AuthDataTableFactory.InstanceHolder.INSTANCE);
        imageSourceProvider = dagger.internal.DoubleCheck.provider(new SparseArrayMapper(appContextModule, databaseHelperProvider));
        remoteSettingsProvider = dagger.internal.DoubleCheck.provider(new FeatureProvider(appConfigProvider, 4));

        libraryServiceProvider = dagger.internal.DoubleCheck.provider(new PaymentViewModelFactory(remoteSettingsProvider, serviceRepositoryProvider, 1));
        // The factory is held in a local before being wrapped in DoubleCheck.
        ServiceViewModelFactory serviceViewModelFactory = new ServiceViewModelFactory(contextProvider, serviceRepositoryProvider, 1);
        deviceStateTrackerProvider = dagger.internal.DoubleCheck.provider(serviceViewModelFactory);
        // This needs libraryServiceProvider and deviceStateTrackerProvider from the lines above.
        // analyticsTrackerProvider below needs readingSinkProvider in turn.
        readingSinkProvider = dagger.internal.DoubleCheck.provider(new ReadingSinkFactory(contextProvider, libraryServiceProvider, appConfigProvider, userSettingsProvider, dialogHelperProvider, deviceStateTrackerProvider));

        // Analytics listener set and the tracker built from it
        analyticsTrackerProvider = new FeatureProvider(readingSinkProvider, 0);
        // This provider supplies a whole Set, so it goes in as a collection provider, not as a
        // single element.
        analyticsListenersProvider = new AppModuleFactory(appContextModule, analyticsTrackerProvider, 0);
        // builder(0, 1) is sized for no single-element providers and one collection provider,
        // which matches the one addCollectionProvider call. An empty listener collection gives an
        // empty set.
        analyticsListenerSetProvider = SetFactory.<AnalyticsListener>builder(0, 1).addCollectionProvider(analyticsListenersProvider).build();
        // This is cached, so the listener set is resolved once, on the first get(), and reused
        // afterwards.
        compositeAnalyticsTrackerProvider = dagger.internal.DoubleCheck.provider(new ServiceProvider(analyticsListenerSetProvider, 0));
        exceptionReporterProvider = dagger.internal.DoubleCheck.provider(ExceptionReporterFactory.InstanceHolder.INSTANCE);
        // The crash handler takes the cached exception reporter, so both share one reporter
        // instance.
        crashHandlerProvider = dagger.internal.DoubleCheck.provider(new ModuleFactory(appContextModule, exceptionReporterProvider));
        apiClientProvider = dagger.internal.DoubleCheck.provider(new ServiceProvider(contextProvider, 1));
        // This is not wrapped, so no caching is added here. connectivityCheckerProvider caches
        // what it builds from it.
        serviceReachabilityProvider = new DeviceIdProviderFactory(libraryServiceProvider, 1);
        connectivityCheckerProvider = dagger.internal.DoubleCheck.provider(new FeatureProvider(serviceReachabilityProvider, 1));
        serviceStatusMonitorProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(libraryServiceProvider, readingSinkProvider, appConfigProvider, 0));
        eventBusProvider = dagger.internal.DoubleCheck.provider(EventBusFactory.InstanceHolder.INSTANCE);
        voteStoreProvider = dagger.internal.DoubleCheck.provider(new FeatureProvider(postStoreProvider, 7));
        // This is unwrapped and feeds deviceAuthorizationManagerProvider on the next line.
        serviceConfigStoreProvider = new ConfigHolder(appContextModule);
        deviceAuthorizationManagerProvider = dagger.internal.DoubleCheck.provider(new CoreProviderFactory(userSettingsProvider, deviceIdProvider, serviceRepositoryProvider, serviceConfigStoreProvider, 1));
        generalAppInfoProvider = dagger.internal.DoubleCheck.provider(new ProviderFactory(appContextModule));
        // The ServerConfig wiring is the same as in the other components, but each component
        // caches its own instance.
        serverConfigProvider = dagger.internal.DoubleCheck.provider(AppModuleFactory.provideServerConfig(appContextModule, contextProvider));
        // This needs generalAppInfoProvider and serverConfigProvider, so it must stay below both.
        serverConfigSourceProvider = dagger.internal.DoubleCheck.provider(new DataSourceProvider(appContextModule, contextProvider, generalAppInfoProvider, serverConfigProvider));
        searchIndexProvider = dagger.internal.DoubleCheck.provider(ViewModelFactoryBuilder.ofSearchIndex(serverConfigSourceProvider, generalAppInfoProvider));

        responseCacheProvider = dagger.internal.DoubleCheck.provider(ResponseCacheProvider.Holder.INSTANCE);
        accountInfoParserProvider = dagger.internal.DoubleCheck.provider(AccountInfoProvider.Holder.INSTANCE);
        registrationConfigParserProvider = dagger.internal.DoubleCheck.provider(RegistrationConfigProvider.Holder.INSTANCE);
        primaryParserProvider = dagger.internal.DoubleCheck.provider(PrimaryParserProvider.Holder.INSTANCE);
        // This needs searchIndexProvider, which needs serverConfigSourceProvider. Both must stay
        // above this line.
        userProfileRepositoryProvider = dagger.internal.DoubleCheck.provider(ServiceRepositoryProvider.createUserProfileRepository(searchIndexProvider, responseCacheProvider, accountInfoParserProvider, registrationConfigParserProvider, primaryParserProvider));
        interestsRepositoryProvider = dagger.internal.DoubleCheck.provider(new RepositoryProvider(appContextModule, contextProvider, serviceRepositoryProvider));
        configSyncProvider = dagger.internal.DoubleCheck.provider(new ServiceViewModelFactory(contextProvider, serviceRepositoryProvider, 2));
        deviceRegistrationProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(contextProvider, appConfigProvider, deviceStateTrackerProvider, 2));
        // Unlike its neighbours, librarySyncProvider is not wrapped in DoubleCheck.
        librarySyncProvider = new ServiceFactory(appConfigProvider, activityRegistryProvider, libraryManagerProvider, 4);
        searchSourceProvider = dagger.internal.DoubleCheck.provider(ServiceProvider.ofSearch(serverConfigSourceProvider));
        trialEligibilityApiProvider = new ModuleBindingFactory(providerModule, serviceRepositoryProvider);
        feedSourceProvider = dagger.internal.DoubleCheck.provider(FeedSourceProvider.Holder.INSTANCE);
        // This goes last because it takes five providers assigned above. subscriptionCacheProvider
        // and appConfigProvider are the same cached instances used elsewhere in this component.
        searchViewModelProvider = dagger.internal.DoubleCheck.provider(ServiceRepositoryProvider.createSearchViewModel(searchSourceProvider, subscriptionCacheProvider, trialEligibilityApiProvider, feedSourceProvider, appConfigProvider));
    }
}
