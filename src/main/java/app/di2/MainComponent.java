/*
 * Builds the app's main provider graph in one constructor. The module objects and holder passed in
 * are stored, then each Provider field is assigned in an order where every provider a factory
 * takes is already set. Most are wrapped by DoubleCheck.provider, so the first get builds the
 * object and later gets return that instance for this component. Others, such as contextProvider,
 * activityRegistryProvider and apiClientProvider, are left unwrapped and may build anew on each
 * get. The main chain runs from context, app config and device id through user settings and the
 * database helper to the service repository, which many later providers take as input.
 */
package app.di2;

import deviceid.RemoteSettings;
import app.core.ServiceReachability;
import app.catalog.TrialEligibilityApi;

import android.content.Context;

import app.core.DialogHelper;
import app.core.HelperFactory;
import app.core.LibraryView;
import app.hotspot.HotspotManager;
import app.core.ServiceFactory;
import app.core.ServiceRepository;
import app.core.FactoryProvider;

import app.data.newspaper.AuthDataTable;
import app.data.newspaper.AuthDataTableFactory;
import app.data.newspaper.NewspaperCategoryTable;
import app.data.newspaper.NewspaperCountryTable;
import app.data.newspaper.ServiceResult;
import app.config.RequestHelper;
import app.analytics.CatalogLoader;
import app.library.LibraryMonitor;
import deviceid.DeviceIdStore;
import catalog.NightEditionRepository;
import catalog.NightEditionStorage;
import mi.ArticleCommentsLoader;
import articlepreview.ArticlePreviewLayoutManager;

import app.navigation2.ActivityRegistry;
import app.provider.PathResolver;
import app.reading.ReadingSink;
import app.hotspot.HotspotManagerFactory;
import analytics.ServiceProvider;
import app.cache.ResponseCache;
import app.cache.ResponseCacheProvider;
import app.cache.SubscriptionCache;
import app.cache.SubscriptionCacheProvider;
import app.config.ServerConfig;
import app.xmlparse.AccountInfoParser;
import app.xmlparse.AccountInfoProvider;
import app.xmlparse.FeedSource;
import app.xmlparse.PrimaryParserProvider;
import app.xmlparse.SecondaryParserProvider;
import app.xmlparse.SyncSource;
import app.xmlparse.RegistrationConfigParser;
import app.xmlparse.RegistrationConfigProvider;
import app.interests.ConfigSync;
import app.interests.InterestsRepository;
import app.account.SearchViewModel;
import app.account.UserProfileRepository;
import app.billing2.PaymentViewModelFactory;
import app.catalog.ApiClient;
import app.billing2.ServiceViewModelFactory;

import analytics.AnalyticsListener;
import analytics.AnalyticsTracker;
import analytics.CompositeAnalyticsTracker;
import analytics.FeatureProvider;

import appinfo.GeneralAppInfo;

import app.catalog.ConnectivityChecker;

import logs.CrashHandler;
import app.logging.ExceptionReporter;
import app.logging.CrashlyticsReporterProvider;

import dagger.internal.SetFactory;

import deviceid.AppConfig;
import deviceid.DeviceIdProvider;
import deviceid.DeviceIdProviderFactory;
import app.device.DeviceRegistration;
import app.data.newspaper.FolderTable;
import accounts.AccountStore;
import subscriptions.SubscriptionSource;
import deviceid.CacheSettings;
import notifications.NotificationSource;
import authentication.AuthRepository;
import deviceid.UserSettings;

import emptystate.EmptyStateHandler;

import bus.EventBus;
import events.EventBusFactory;

import images.ImageSource;




import mi.CollectionCacheFactory;
import mi.CollectionCacheManager;
import mi.EmptyStateA;
import mi.EmptyStateAFactory;
import mi.EmptyStateB;
import mi.EmptyStateBFactory;
import mi.PostPublisher;
import mi.PostPublisherFactory;

import datasource.DqDataSource;
import search.SearchSource;
import search.ViewModelFactoryBuilder;

import session.SessionState;

import votes.VoteStore;

import com.evsanor.pressreader.android.core.DatabaseHelper;
import com.evsanor.pressreader.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import java.util.Set;

import javax.inject.Provider;

/**
 * Component holding the providers built from its modules.
 */
public final class MainComponent {

    /**
     * Stored for callers that read it through this component; no provider in the constructor is
     * built from it.
     */
    public final ConfigBinder parentComponent;
    public final AppContextModule appContextModule;
    /**
     * The same holder that activityRegistryProvider is built from.
     */
    public final ComponentHolder componentHolder;
    /**
     * Stored only; the constructor builds no provider from it.
     */
    public final PathResolver providerModule;

    /**
     * Not cached, and nearly every factory in the constructor takes it, directly or through
     * another provider.
     */
    public Provider<Context> contextProvider;
    public Provider<EmptyStateHandler> emptyStateHandlerProvider;
    public Provider<CollectionCacheManager> collectionCacheManagerProvider;
    public Provider<EmptyStateA> postFeedProvider;
    /**
     * Same type as emptyStateHandlerProvider but built by a different factory class, so the two
     * hold separate instances.
     */
    public Provider<EmptyStateHandler> secondaryEmptyStateHandlerProvider;
    public Provider<AppConfig> appConfigProvider;
    public Provider<ActivityRegistry> activityRegistryProvider;
    public Provider<DeviceIdProvider> deviceIdProvider;
    public Provider<UserSettings> userSettingsProvider;
    public Provider<DatabaseHelper> databaseHelperProvider;
    public Provider<SubscriptionCache> subscriptionCacheProvider;
    /**
     * Central input: the cached repository is passed to over a dozen later providers, including
     * the library, subscription, reachability and interests ones.
     */
    public Provider<ServiceRepository> serviceRepositoryProvider;
    public Provider<ArticleCommentsLoader> postPublisherProvider;
    public Provider<EmptyStateB> postSchedulerProvider;
    public Provider<PostPublisher> postStoreProvider;
    public Provider<LibraryManager> libraryManagerProvider;
    public Provider<DeviceRegistration> libraryMigrationManagerProvider;
    public Provider<DialogHelper> dialogHelperProvider;
    public Provider<NewspaperCountryTable> newspaperCountryTableProvider;
    public Provider<NewspaperCategoryTable> newspaperCategoryTableProvider;
    /**
     * Left unwrapped in the constructor, unlike most fields here.
     */
    public Provider<NightEditionStorage> crashlyticsConfigProvider;
    public Provider<NightEditionRepository> crashlyticsReporterProvider;

    public Provider<ServiceResult> subscriptionProvider;
    public Provider<AuthDataTable> authDataTableProvider;
    public Provider<ImageSource> imageSourceProvider;
    public Provider<ConnectivityChecker> connectivityCheckerProvider;
    public Provider<ServiceReachability> serviceReachabilityProvider;
    public Provider<RemoteSettings> remoteSettingsProvider;
    public Provider<HotspotManager> hotspotManagerProvider;
    public Provider<AnalyticsTracker> analyticsTrackerProvider;
    /**
     * Raw listener collection from CollectionProvider. analyticsListenerSetProvider merges it into
     * a set, and the composite tracker reads that set.
     */
    public Provider<Set<AnalyticsListener>> analyticsListenersProvider;
    public Provider<Set<AnalyticsListener>> analyticsListenerSetProvider;
    public Provider<CompositeAnalyticsTracker> compositeAnalyticsTrackerProvider;
    public Provider<ExceptionReporter> exceptionReporterProvider;
    public Provider<CrashHandler> crashHandlerProvider;

    public Provider<CatalogLoader> notificationProvider;
    public Provider<ApiClient> apiClientProvider;
    public Provider<ReadingSink> readingSinkProvider;
    public Provider<LibraryView> logProvider;
    public Provider<EventBus> eventBusProvider;
    public Provider<VoteStore> voteStoreProvider;
    public Provider<SessionState> serviceConfigStoreProvider;
    public Provider<DeviceAuthorizationManager> deviceAuthorizationManagerProvider;
    public Provider<GeneralAppInfo> generalAppInfoProvider;

    public Provider<ServerConfig> serverConfigProvider;
    public Provider<RequestHelper> serverConfigSourceProvider;
    public Provider<DqDataSource> searchIndexProvider;
    public Provider<ResponseCache> responseCacheProvider;
    public Provider<AccountInfoParser> accountInfoParserProvider;
    public Provider<RegistrationConfigParser> registrationConfigParserProvider;
    public Provider<SyncSource> primaryParserProvider;
    public Provider<UserProfileRepository> userProfileRepositoryProvider;
    public Provider<InterestsRepository> interestsRepositoryProvider;
    public Provider<ConfigSync> configSyncProvider;
    public Provider<DeviceIdStore> deviceRegistrationProvider;
    public Provider<LibraryMonitor> librarySyncProvider;
    public Provider<SearchSource> searchSourceProvider;
    public Provider<TrialEligibilityApi> trialEligibilityApiProvider;
    public Provider<FeedSource> feedSourceProvider;
    public Provider<SearchViewModel> searchViewModelProvider;

    /**
     * The one app-wide ArticlePreviewLayoutManager. The three names are read by different
     * callers and hold the same cached provider.
     */
    public Provider<ArticlePreviewLayoutManager> httpClientProvider;
    /**
     * Holds the very same provider object as httpClientProvider, as does
     * previewLayoutManagerProvider. Assigning a new provider to one of these names later leaves
     * the other two on the old one.
     */
    public Provider<ArticlePreviewLayoutManager> layoutManagerProvider;
    public Provider<ArticlePreviewLayoutManager> previewLayoutManagerProvider;

    // Read by ServiceLocator under these names.
    public Provider<AccountStore> loaderProvider;
    public Provider<FolderTable> authProvider;
    public Provider<AuthRepository> authRepositoryProvider;
    public Provider<SubscriptionSource> imageProvider;
    public Provider<CacheSettings> cacheWriterProvider;
    public Provider<NotificationSource> cacheReaderProvider;

    interface Marker {}

    /**
     * Builds the provider graph from the given modules.
     */
    public MainComponent(AppContextModule appContextModule,
                         PathResolver providerModule,
                         ComponentHolder service,
                         ConfigBinder parentComponent,
                         Concat commCell,
                         Marker surfaceMarker) {

        // The module fields are final, so this is the only place they can be set.
        this.parentComponent = parentComponent;
        this.appContextModule = appContextModule;
        componentHolder = service;
        this.providerModule = providerModule;

        // Created first because almost every provider below takes it.
        contextProvider = new ContextProvider(appContextModule);
        // This and secondaryEmptyStateHandlerProvider take the same commCell and contextProvider
        // but come from different factory classes, so each caches its own handler.
        emptyStateHandlerProvider = dagger.internal.DoubleCheck.provider(new app.provider.ProviderFactory(commCell, contextProvider));
        // The factory is a shared static instance. DoubleCheck still caches the object it builds,
        // one per MainComponent.
        collectionCacheManagerProvider = dagger.internal.DoubleCheck.provider(CollectionCacheFactory.InstanceHolder.INSTANCE);
        postFeedProvider = dagger.internal.DoubleCheck.provider(EmptyStateAFactory.InstanceHolder.INSTANCE);
        secondaryEmptyStateHandlerProvider = dagger.internal.DoubleCheck.provider(new ModuleFactory(commCell, contextProvider));
        appConfigProvider = dagger.internal.DoubleCheck.provider(ServiceProvider.ofContext4(contextProvider));
        // Unwrapped, so each get builds from the holder again. userSettingsProvider and
        // librarySyncProvider both take it.
        activityRegistryProvider = new ProviderFactory(service);
        deviceIdProvider = dagger.internal.DoubleCheck.provider(DeviceIdProviderFactory.create(contextProvider));
        // This chain is order-bound. User settings need app config, the activity registry and
        // device id; the database helper needs user settings; the service repository needs the
        // helper and the subscription cache. Moving a line above one of its inputs would hand its
        // factory a null provider.
        userSettingsProvider = dagger.internal.DoubleCheck.provider(app.core.ProviderFactory.createWithCache(contextProvider, appConfigProvider, activityRegistryProvider, deviceIdProvider));
        databaseHelperProvider = dagger.internal.DoubleCheck.provider(app.core.ProviderFactory.create(contextProvider, userSettingsProvider, deviceIdProvider, appConfigProvider));
        subscriptionCacheProvider = dagger.internal.DoubleCheck.provider(SubscriptionCacheProvider.Holder.instance);
        serviceRepositoryProvider = dagger.internal.DoubleCheck.provider(FactoryProvider.forServiceRepository(contextProvider, databaseHelperProvider, deviceIdProvider, appConfigProvider, subscriptionCacheProvider));

        // This line and libraryManagerProvider pass the same repository provider to
        // FeatureProvider with different trailing numbers and fill fields of different types. The
        // number is what tells them apart, so keep each number paired with its field.
        postPublisherProvider = dagger.internal.DoubleCheck.provider(new FeatureProvider(serviceRepositoryProvider, 6));
        postSchedulerProvider = dagger.internal.DoubleCheck.provider(EmptyStateBFactory.InstanceHolder.INSTANCE);
        postStoreProvider = dagger.internal.DoubleCheck.provider(PostPublisherFactory.InstanceHolder.INSTANCE);
        libraryManagerProvider = dagger.internal.DoubleCheck.provider(new FeatureProvider(serviceRepositoryProvider, 3));
        libraryMigrationManagerProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(contextProvider, deviceIdProvider, serviceRepositoryProvider, 3));
        dialogHelperProvider = dagger.internal.DoubleCheck.provider(HelperFactory.InstanceHolder.instance);
        // Constructor references give plain providers that take nothing from the graph;
        // DoubleCheck turns each table into a single instance for this component.
        newspaperCountryTableProvider = dagger.internal.DoubleCheck.provider(NewspaperCountryTable::new);
        newspaperCategoryTableProvider = dagger.internal.DoubleCheck.provider(NewspaperCategoryTable::new);
        // Left unwrapped, so it can build on every get. Only the reporter built from it on the
        // next line is cached.
        crashlyticsConfigProvider = new FeatureProvider(contextProvider, 2);
        crashlyticsReporterProvider = dagger.internal.DoubleCheck.provider(new ServiceProvider(crashlyticsConfigProvider, 2));
        subscriptionProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(serviceRepositoryProvider, crashlyticsReporterProvider, appConfigProvider, 1));
        authDataTableProvider = dagger.internal.DoubleCheck.provider(AuthDataTableFactory.InstanceHolder.INSTANCE);
        // Needs databaseHelperProvider, so it must stay below the user settings and database
        // chain.
        imageSourceProvider = dagger.internal.DoubleCheck.provider(new SparseArrayMapper(appContextModule, databaseHelperProvider));
        connectivityCheckerProvider = dagger.internal.DoubleCheck.provider(new FeatureProvider(appConfigProvider, 4));

        // First of the providers that hotspotManagerProvider requires; it needs
        // connectivityCheckerProvider and the repository above it.
        serviceReachabilityProvider = dagger.internal.DoubleCheck.provider(new PaymentViewModelFactory(connectivityCheckerProvider, serviceRepositoryProvider, 1));
        // The factory is kept in a local only to be wrapped on the next line. configSyncProvider
        // later builds a separate ServiceViewModelFactory with 2, so the two never share an
        // instance.
        ServiceViewModelFactory serviceViewModelFactory = new ServiceViewModelFactory(contextProvider, serviceRepositoryProvider, 1);
        remoteSettingsProvider = dagger.internal.DoubleCheck.provider(serviceViewModelFactory);
        // This needs serviceReachabilityProvider and remoteSettingsProvider from the lines above.
        // analyticsTrackerProvider below needs hotspotManagerProvider in turn.
        hotspotManagerProvider = dagger.internal.DoubleCheck.provider(new HotspotManagerFactory(contextProvider, serviceReachabilityProvider, appConfigProvider, userSettingsProvider, dialogHelperProvider, remoteSettingsProvider));

        // Analytics listener set and the tracker built from it
        analyticsTrackerProvider = new FeatureProvider(hotspotManagerProvider, 0);
        // In the tracker, listener, set and composite chain, only the composite is cached. A
        // caller reading any of the three upstream providers directly gets objects built on that
        // get.
        analyticsListenersProvider = new CollectionProvider(appContextModule, analyticsTrackerProvider, 0);
        // builder(0, 1) declares no single-element providers and one collection provider, matching
        // the single addCollectionProvider call. Each get on the resulting factory assembles a set
        // from that collection.
        analyticsListenerSetProvider = SetFactory.<AnalyticsListener>builder(0, 1).addCollectionProvider(analyticsListenersProvider).build();
        compositeAnalyticsTrackerProvider = dagger.internal.DoubleCheck.provider(new ServiceProvider(analyticsListenerSetProvider, 0));
        exceptionReporterProvider = dagger.internal.DoubleCheck.provider(CrashlyticsReporterProvider.Holder.instance);
        // Needs exceptionReporterProvider, assigned on the line above.
        crashHandlerProvider = dagger.internal.DoubleCheck.provider(new ModuleFactory(appContextModule, exceptionReporterProvider));
        notificationProvider = dagger.internal.DoubleCheck.provider(new ServiceProvider(contextProvider, 1));
        // This is not wrapped, so no caching is added here. readingSinkProvider caches what it
        // builds from it.
        apiClientProvider = new DeviceIdProviderFactory(serviceReachabilityProvider, 1);
        readingSinkProvider = dagger.internal.DoubleCheck.provider(new FeatureProvider(apiClientProvider, 1));
        // Takes both serviceReachabilityProvider and hotspotManagerProvider, so it must follow the
        // hotspot line.
        logProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(serviceReachabilityProvider, hotspotManagerProvider, appConfigProvider, 0));
        eventBusProvider = dagger.internal.DoubleCheck.provider(EventBusFactory.InstanceHolder.INSTANCE);
        voteStoreProvider = dagger.internal.DoubleCheck.provider(new FeatureProvider(postStoreProvider, 7));
        // Unwrapped; deviceAuthorizationManagerProvider takes it together with user settings,
        // device id and the repository.
        serviceConfigStoreProvider = new ConfigHolder(appContextModule);
        deviceAuthorizationManagerProvider = dagger.internal.DoubleCheck.provider(new app.core.ProviderFactory(userSettingsProvider, deviceIdProvider, serviceRepositoryProvider, serviceConfigStoreProvider, 1));
        generalAppInfoProvider = dagger.internal.DoubleCheck.provider(new ProviderFactory(appContextModule));
        // Starts a three-step chain. The server config source needs this provider and
        // generalAppInfoProvider, and the search index needs the source and generalAppInfoProvider
        // again.
        serverConfigProvider = dagger.internal.DoubleCheck.provider(CollectionProvider.create(appContextModule, contextProvider));
        serverConfigSourceProvider = dagger.internal.DoubleCheck.provider(new DataSourceProvider(appContextModule, contextProvider, generalAppInfoProvider, serverConfigProvider));
        searchIndexProvider = dagger.internal.DoubleCheck.provider(ViewModelFactoryBuilder.ofSearchIndex(serverConfigSourceProvider, generalAppInfoProvider));

        responseCacheProvider = dagger.internal.DoubleCheck.provider(ResponseCacheProvider.Holder.instance);
        accountInfoParserProvider = dagger.internal.DoubleCheck.provider(AccountInfoProvider.Holder.INSTANCE);
        registrationConfigParserProvider = dagger.internal.DoubleCheck.provider(RegistrationConfigProvider.Holder.INSTANCE);
        primaryParserProvider = dagger.internal.DoubleCheck.provider(SecondaryParserProvider.Holder.INSTANCE);
        // Takes five providers assigned just above it: the search index, response cache and three
        // parsers. All must stay ahead of this line.
        userProfileRepositoryProvider = dagger.internal.DoubleCheck.provider(FactoryProvider.forUserProfileRepository(searchIndexProvider, responseCacheProvider, accountInfoParserProvider, registrationConfigParserProvider, primaryParserProvider));
        interestsRepositoryProvider = dagger.internal.DoubleCheck.provider(new RepositoryProvider(appContextModule, contextProvider, serviceRepositoryProvider));
        configSyncProvider = dagger.internal.DoubleCheck.provider(new ServiceViewModelFactory(contextProvider, serviceRepositoryProvider, 2));
        deviceRegistrationProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(contextProvider, appConfigProvider, remoteSettingsProvider, 2));
        // Unwrapped, so it may build anew on each get. It needs libraryManagerProvider and
        // activityRegistryProvider from earlier.
        librarySyncProvider = new ServiceFactory(appConfigProvider, activityRegistryProvider, libraryManagerProvider, 4);
        searchSourceProvider = dagger.internal.DoubleCheck.provider(ServiceProvider.ofSearch(serverConfigSourceProvider));
        // Unwrapped; searchViewModelProvider below takes it along with the search source,
        // subscription cache, feed source and app config.
        trialEligibilityApiProvider = new ServiceProvider(serviceRepositoryProvider, 4);
        feedSourceProvider = dagger.internal.DoubleCheck.provider(PrimaryParserProvider.Holder.INSTANCE);
        // Closes the search chain. searchSourceProvider reads serverConfigSourceProvider, so the
        // whole server config chain has to come before this line.
        searchViewModelProvider = dagger.internal.DoubleCheck.provider(FactoryProvider.forSearchViewModel(searchSourceProvider, subscriptionCacheProvider, trialEligibilityApiProvider, feedSourceProvider, appConfigProvider));
        // One cached layout manager for the whole app, sized later through onSizeChanged.
        httpClientProvider = dagger.internal.DoubleCheck.provider(() -> new ArticlePreviewLayoutManager(contextProvider.get(), 0, 0));
        layoutManagerProvider = httpClientProvider;
        previewLayoutManagerProvider = httpClientProvider;
        // These no-argument constructor references give cached instances that draw nothing from
        // the graph. Of this last group, only cacheWriterProvider uses the context.
        loaderProvider = dagger.internal.DoubleCheck.provider(AccountStore::new);
        authProvider = dagger.internal.DoubleCheck.provider(FolderTable::new);
        imageProvider = dagger.internal.DoubleCheck.provider(SubscriptionSource::new);
        authRepositoryProvider = dagger.internal.DoubleCheck.provider(AuthRepository::new);
        // As with the layout manager, the context is fetched on the first get, not during
        // construction.
        cacheWriterProvider = dagger.internal.DoubleCheck.provider(() -> new CacheSettings(contextProvider.get()));
        cacheReaderProvider = dagger.internal.DoubleCheck.provider(NotificationSource::new);
    }
}
