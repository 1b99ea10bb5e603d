/*
 * Holds the process-wide objects of the app and sets up global state at startup. createWith builds
 * the single instance under the class lock. The constructor configures logging, crash and Rx error
 * handling, Joda time zones, the app name, storage, networking, server paths and TLS, and
 * subscribes to account and service events. It then builds MainComponent, keeps some of its
 * objects directly and the rest as DoubleCheck.lazy wrappers, and installs a ModuleComponent in
 * ComponentFactory. ServiceInitializer runs after the instance is stored, and many accessors force
 * a lazy on first call or return the same object under several names.
 */
package app.di2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.evsanor.pressreader.android.core.DatabaseHelper;
import com.evsanor.pressreader.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.core.net.XmlRequest;
import com.thanthi.dtnext.dtnextapplication.R;

import accounts.AccountStore;
import ads2.AdManager;
import analytics.CompositeAnalyticsTracker;
import app.account.UserProfileRepository;
import app.ads2.MainThreadChecker;
import app.ads2.OAuthSigner;
import app.analytics.CatalogConsumer;
import app.analytics.CatalogLoader;
import app.analytics.MultiCaseConsumer;
import app.articles.interstitial.AnalyticsModule;
import app.core.ServiceChangeReceiver;
import app.core.DialogHelper;
import app.core.LibraryView;
import app.core.CacheClearReceiver;
import app.core.NetworkUtils;
import app.core.OrderHelper;
import app.core.ServiceInitializer;
import app.core.ServiceReachability;
import app.core.ServiceRepository;
import app.core.StorageUtils;
import app.data.newspaper.FolderTable;
import app.data.newspaper.NewspaperCategoryTable;
import app.data.newspaper.NewspaperCountryTable;
import app.data.newspaper.ServiceResult;
import app.handlers.IdleTimeoutActivity;
import app.homefeed2.FeedViewHolderFactory;
import app.interests.ConfigSync;
import app.interests.InterestsRepository;
import app.interests.NetworkMonitor;
import app.logging.ExceptionReporter;
import app.navigation2.ActivityRegistry;
import app.navigation2.NavigationController;
import app.interests.UserRepository;
import com.evsanor.pressreader.android.oem.viewcontroller.kym.KymWebLinkExtender;
import crash.CrashReporter;
import features.FeatureFlags;
import locator.ApiModule;
import locator.CoreModule;
import locator.DatabaseModule;
import locator.ModuleConfig;
import locator.StorageModule;
import registry.ServiceRegistry;
import app.provider.PathResolver;
import app.reading.ReadingSink;
import app.ui.links.Clock;
import appinfo.ClientInfo;
import articlepreview.ArticlePreviewLayoutManager;
import authentication.AuthRepository;
import app.bundles.BundleCatalogManager;
import caching.CacheStrategy;
import caching.DefaultCacheStrategy;
import catalog.CatalogCache;
import app.hotspot.HotspotManager;
import mi.CollectionCacheManager;
import configsource.ConfigSource;
import deviceid.AppConfig;
import deviceid.CacheSettings;
import deviceid.DeviceIdProvider;
import deviceid.RemoteSettings;
import deviceid.UserSettings;
import kotlin.jvm.internal.Intrinsics;
import bus.EventBus;
import events.AccountChangedEvent;
import app.events.ServiceRemovedEvent;
import filters.ContentFilter;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import logs.CrashHandler;
import logs.LogcatBackend;
import logging.Logger2;
import mapping.MapperModule;
import net.danlew.android.joda.ResourceZoneInfoProvider;
import net.danlew.android.joda.TimeZoneChangedReceiver;
import notifications.NotificationSource;
import requests.RequestBuilder;
import subscriptions.SubscriptionSource;
import tasks.MergeTask;
import tasks.PendingTask;
import tasks.TaskType;
import util.DateParser;
import util.Dimens;
import votes.VoteStore;

import org.joda.time.DateTimeZone;
import org.joda.time.JodaTimePermission;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLContext;
import com.google.android.gms.security.ProviderInstaller;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * ServiceLocator — central service locator (facade for the Dagger graph).
 *
 * Initializes all components. Use ServiceLocator.getInstance() to access.
 */
public class ServiceLocator {

    /**
     * createWith assigns this only after the constructor returns, so code run from inside the
     * constructor that calls getInstance sees null.
     */
    @SuppressLint("StaticFieldLeak")
    public static ServiceLocator instance;
    public BundleCatalogManager bundleCatalogManager;
    /** bundleCatalogManager under the name the details screen reads; AppInitializer sets both. */
    public BundleCatalogManager bundleCatalog;
    public Clock clock;
    public NetworkMonitor networkMonitor;
    public FeedViewHolderFactory feedViewHolderFactory;
    /**
     * The tab navigation. AppInitializer sets it once the navigation controller is in place.
     */
    public NavigationController navigationHelper;
    public AdManager adManager;
    public ContentFilter contentFilter = new ContentFilter();
    /**
     * Field initializers run before the constructor body, so this list already exists when the
     * constructor adds the merge task as its last step.
     */
    public List<PendingTask> pendingTasks = new ArrayList<>();
    public CacheStrategy cacheStrategy = new DefaultCacheStrategy();
    /**
     * This is the module that wraps the context, not a Context. Inside the constructor, the
     * parameter of the same name is the raw Context, and this.appContext names this field.
     */
    public AppContextModule appContext;
    public ComponentHolder dependencyGraph;
    public AnalyticsModule moduleRegistry;
    public ConfigBinder configBinder;
    public MainComponent rootComponent;
    public CompositeAnalyticsTracker analyticsTracker;
    /** The same tracker as analyticsTracker, under the name most screens read. */
    public CompositeAnalyticsTracker analytics;
    /** Tracks the navigation-bar destination picked. */
    public final app.navigation.NavigationTracker navigationService = new app.navigation.NavigationTracker();
    /**
     * Holds the InterestsRepository taken eagerly from the graph; getSubscriptionRepository
     * returns it.
     */
    public InterestsRepository locationProvider;
    public DatabaseHelper feedProvider;
    /** The same helper as feedProvider, under the name most readers use. */
    public DatabaseHelper databaseHelper;
    public LibraryView networkConfig;
    public DeviceIdProvider generalInfo;
    public OAuthSigner retryPolicy;

    /**
     * Changes process-wide static state throughout: logger backends, the default uncaught handler,
     * RxJavaPlugins, AppConfig, StorageUtils, NetworkUtils, XmlRequest and CatalogCache. Each run
     * repeats those registrations, and createWith runs it at most once while instance stays set.
     * The order matters: AppConfig.appName is set before the storage folder and the preferences
     * file read it, and the graph is built after all global setup.
     */
    public ServiceLocator(Context appContext, ConfigBinder viewModelFactory) {
        // Init logging
        List<Logger2.Backend> backends = Logger2.backends;
        Logger2.addBackend(new LogcatBackend(appContext));

        // Install the crash handler on top of the current default handler
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The handler in place before is passed into CrashHandler. A second construction would
        // wrap the CrashHandler installed by the first.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(defaultUncaughtExceptionHandler));

        // Init RxJava error handling
        RxJavaPlugins.setErrorHandler(RxErrorHandler.INSTANCE);
        Intrinsics.checkNotNullParameter(appContext, "context");

        // Init joda time
        if (!jodaInitialized) {
            jodaInitialized = true;
            try {
                ResourceZoneInfoProvider zoneInfoProvider = new ResourceZoneInfoProvider(appContext);
                SecurityManager securityManager = System.getSecurityManager();
                // When no SecurityManager is installed, the permission check is skipped and the
                // provider is set directly.
                if (securityManager != null) {
                    securityManager.checkPermission(new JodaTimePermission("DateTimeZone.setProvider"));
                }
                DateTimeZone.setProvider(zoneInfoProvider);
            } catch (IOException e) {
                // An IOException from loading the bundled zone data aborts the whole constructor,
                // so createWith leaves instance null.
                throw new RuntimeException("Could not read ZoneInfoMap. You are probably using Proguard wrong.", e);
            }
            // Registered on the application context, so the receiver gets time-zone change
            // broadcasts for as long as the process runs.
            appContext.getApplicationContext()
                    .registerReceiver(new TimeZoneChangedReceiver(), new IntentFilter("android.intent.action.TIMEZONE_CHANGED"));
        }

        String appName;
        // Determine the app name
        String packageName = appContext.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
        // Splits on every dot with no limit. For example, when the smart_edition resource is true,
        // "a.b.c.d" has four parts and gives "c", while "a.b" has two parts and gives its last
        // part "b". When the resource is false the name is "Newsstand" whatever the package.
        List splitParts = kotlin.text.StringsKt.split(packageName, new String[]{"."}, false, 0);
        boolean rightToLeft = appContext.getResources().getBoolean(
            R.bool.smart_edition);

        if (rightToLeft && splitParts.size() > 2)
            appName = (String) splitParts.get(2);
        else if (rightToLeft)
            appName = (String) kotlin.collections.CollectionsKt.last(splitParts);
        else
            appName = "Newsstand";

        Intrinsics.checkNotNullParameter(appName, "<set-?>");
        // This is global state. StorageUtils.folderName, the preferences file opened below and
        // CollectionProvider's ServerConfig branch all read it, so it must be set before them.
        AppConfig.appName = appName;

        // Main thread handler
        if (DateParser.handler == null) {
            DateParser.handler = new Handler(Looper.getMainLooper());
        }

        // Initialize data storage
        StorageUtils.appContext = appContext;
        StorageUtils.mediaReceiver = new CacheClearReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_MOUNTED");
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        // Media mount broadcasts carry file: URIs, so without this data scheme the filter would
        // match none of them.
        filter.addDataScheme("file");
        try {
            // A failed registration is logged and startup continues; the storage state is still
            // read below.
            appContext.registerReceiver(StorageUtils.mediaReceiver, filter);
        } catch (Exception e) {
            Logger2.error("DataStorage", e);
        }
        StorageUtils.updateStorageState();
        StorageUtils.folderName = AppConfig.appName;

        // Initialize dimensions
        Dimens.init(appContext);

        // Initialize network utils
        NetworkUtils.connectionState = PublishSubject.create();
        // The starting value comes from the offline_mode resource, before any connectivity
        // broadcast has arrived.
        NetworkUtils.connected = appContext.getResources().getBoolean(R.bool.offline_mode);
        NetworkUtils.appContext = appContext;
        IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        appContext.registerReceiver(new ServiceChangeReceiver(), connectivityFilter);

        // Configure server paths
        ClientInfo clientInfo = XmlRequest.clientInfo;
        XmlRequest.networkClient = w7.a_2.a(appContext);
        HashMap<String, String> serverPaths = XmlRequest.serverPaths;
        // Maps server mode names to paths. "Productive" takes its path from the server_path
        // resource, and the test modes get fixed relative paths.
        serverPaths.put("Productive", appContext.getString(R.string.server_path));
        serverPaths.put("test/dq", "test/dq/services");
        serverPaths.put("test/devbox", "test/devbox-dq/services");
        serverPaths.put("test/qa", "test/qa/services");
        XmlRequest.serverMode = "Productive";
        SharedPreferences sharedPreferences = appContext.getSharedPreferences(AppConfig.appName, Context.MODE_PRIVATE);
        // The stored mode replaces "Productive" only when debug_mode is set, and a missing mode
        // key falls back to "Productive". For example, a stored "test/qa" selects the mode whose
        // path was put above as "test/qa/services".
        if (sharedPreferences.getBoolean("debug_mode", false)) {
            XmlRequest.serverMode = sharedPreferences.getString("debug_mode.server_mode",
                    "Productive");
        }

        // Adjust security providers
        try {
            // This only probes for TLS support, and the returned context is discarded. Only when
            // TLS is unavailable does ProviderInstaller try to install a provider. A failure there
            // is logged as a warning and startup goes on.
            SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            try {
                ProviderInstaller.installIfNeeded(appContext);
            } catch (Exception e2) {
                Logger2.warning("ProviderInstaller", e2);
            }
        }

        // Subscribe to account and service events
        CompositeDisposable disposables = CatalogCache.helper;
        Flowable accountChanges = EventBus.instance.listen(AccountChangedEvent.class);
        // Both subscriptions handle events on the computation scheduler, off the posting thread.
        // They are kept in CatalogCache's shared CompositeDisposable, and a second construction
        // would add a second pair.
        Scheduler ioScheduler = Schedulers.computation();
        disposables.add(accountChanges.observeOn(ioScheduler).subscribe(MultiCaseConsumer.CACHE_UPDATE));
        disposables.add(EventBus.instance.listen(ServiceRemovedEvent.class)
                .observeOn(ioScheduler)
                .subscribe(CatalogConsumer.CATALOG_REMOVE));

        // Init graph and module registry
        AppContextModule contextModule = new AppContextModule(appContext);
        this.appContext = contextModule;
        // sessionHolder and pathResolver must exist before MainComponent, which receives them.
        sessionHolder = new Concat();
        pathResolver = new PathResolver();
        ComponentHolder componentHolder = new ComponentHolder();
        dependencyGraph = componentHolder;
        moduleRegistry = new AnalyticsModule();

        this.configBinder = viewModelFactory;

        // These checks fail fast before the component is built. componentHolder, concat and
        // resolver were just created, so only a null ConfigBinder passed to createWith can throw
        // here.
        Objects.requireNonNull(componentHolder);
        Concat concat = this.sessionHolder;
        Objects.requireNonNull(concat);
        PathResolver resolver = this.pathResolver;
        Objects.requireNonNull(resolver);
        ConfigBinder binder = this.configBinder;
        Objects.requireNonNull(binder);

        MainComponent mainComponent = new MainComponent(contextModule, resolver, componentHolder, binder,
            concat, null);
        rootComponent = mainComponent;

        // Cache references from root component
        applicationContext = ContextProvider.provideContext(contextModule);
        context = applicationContext;
        // Objects read with get() here are built now, while instance is still null. The others are
        // wrapped in DoubleCheck.lazy, which calls the graph provider on the first get() and
        // returns that same object on every later call, from any thread. The field names do not
        // follow the provider names; generalInfoProvider, for example, wraps userSettingsProvider,
        // so check each field's declared type.
        feedProvider = mainComponent.databaseHelperProvider.get();
        databaseHelper = feedProvider;
        libraryProvider = DoubleCheck.lazy(mainComponent.libraryManagerProvider);
        accountProvider = DoubleCheck.lazy(mainComponent.loaderProvider);
        languageProvider = DoubleCheck.lazy(mainComponent.dialogHelperProvider);
        settingsProvider = DoubleCheck.lazy(mainComponent.appConfigProvider);
        generalInfoProvider = DoubleCheck.lazy(mainComponent.userSettingsProvider);
        newspaperProvider = DoubleCheck.lazy(mainComponent.newspaperCountryTableProvider);
        issueProvider = DoubleCheck.lazy(mainComponent.newspaperCategoryTableProvider);
        newspaperProviderFactory = DoubleCheck.lazy(mainComponent.subscriptionProvider);
        folderProvider = DoubleCheck.lazy(mainComponent.authProvider);
        subscriptionProvider = DoubleCheck.lazy(mainComponent.imageProvider);
        analyticsTracker = mainComponent.compositeAnalyticsTrackerProvider.get();
        analytics = analyticsTracker;
        preferenceStore = mainComponent.exceptionReporterProvider.get();
        bookmarkProvider = DoubleCheck.lazy(mainComponent.notificationProvider);
        pageProvider = DoubleCheck.lazy(mainComponent.readingSinkProvider);
        storageProvider = DoubleCheck.lazy(mainComponent.hotspotManagerProvider);
        networkConfig = mainComponent.logProvider.get();
        authProvider = DoubleCheck.lazy(mainComponent.authRepositoryProvider);
        generalInfo = mainComponent.deviceIdProvider.get();
        serviceFactory = DoubleCheck.lazy(mainComponent.serviceRepositoryProvider);
        VoteStore voteStore = mainComponent.voteStoreProvider.get();
        downloadProvider = DoubleCheck.lazy(mainComponent.serviceReachabilityProvider);
        loginProvider = DoubleCheck.lazy(mainComponent.deviceAuthorizationManagerProvider);
        taskRunner = mainComponent.collectionCacheManagerProvider.get();
        userProfileProvider = DoubleCheck.lazy(mainComponent.userProfileRepositoryProvider);
        mapperProvider = DoubleCheck.lazy(mainComponent.httpClientProvider);
        locationProvider = mainComponent.interestsRepositoryProvider.get();
        retryPolicy = new OAuthSigner(5);
        configSyncProvider = DoubleCheck.lazy(mainComponent.configSyncProvider);
        readingSettings = DoubleCheck.lazy(mainComponent.remoteSettingsProvider);
        cacheSettings = DoubleCheck.lazy(mainComponent.cacheWriterProvider);
        notificationProvider = DoubleCheck.lazy(mainComponent.cacheReaderProvider);

        // Build component factory
        PathResolver factoryResolver = this.pathResolver;
        Objects.requireNonNull(factoryResolver);
        AppContextModule module = this.appContext;
        Objects.requireNonNull(module);
        Objects.requireNonNull(this.sessionHolder);
        AnalyticsModule analyticsModule = this.moduleRegistry;
        Objects.requireNonNull(analyticsModule);
        ConfigBinder localSettings = this.configBinder;
        Objects.requireNonNull(localSettings);

        // The ModuleComponent gets its own new ComponentHolder, separate from dependencyGraph, so
        // a cacheManager set on dependencyGraph is not in that holder.
        MainThreadChecker mainThreadChecker = new MainThreadChecker(6);
        MapperModule mapperModule = new MapperModule(5);
        ComponentHolder dependencyGraph2 = new ComponentHolder();
        // ComponentFactory.Companion.instance is overwritten each time this constructor runs.
        ComponentFactory.Companion.instance = new ModuleComponent(module, factoryResolver, mainThreadChecker, localSettings,
            analyticsModule, mapperModule, dependencyGraph2, null);

        // The modules AppInitializer hands to the components it builds, one instance of each.
        coreModule = new CoreModule();
        apiModule = new ApiModule();
        storageModule = new StorageModule();
        databaseModule = new DatabaseModule();
        // moduleConfig stays null unless the binder passed in is also a ModuleConfig.
        if (viewModelFactory instanceof ModuleConfig) {
            moduleConfig = (ModuleConfig) viewModelFactory;
        }

        // Queue the merge task
        pendingTasks.add(new MergeTask(TaskType.Merge));
    }

    // -------------------------------------------------------------------------
    // Singleton instance
    // -------------------------------------------------------------------------

    public static synchronized ServiceLocator getInstance() {
        // Returns null until the first createWith completes. Because it is synchronized on the
        // class, a call from another thread waits while createWith is still building.
        return instance;
    }

    public static synchronized ServiceLocator create(Context context) {
        // A default ConfigBinder is built on every call, even when an instance already exists and
        // the binder is ignored.
        return createWith(context, new ConfigBinder(new ConfigSource()));
    }

    public static synchronized ServiceLocator createWith(Context appContext, ConfigBinder localSettings) {
        // Only the first call builds; later calls return the existing locator and ignore both
        // arguments. If the constructor throws, instance stays null and the next call tries again.
        if (instance == null) {
            instance = new ServiceLocator(appContext, localSettings);
            // Runs after instance is stored, so the code it reaches can use getInstance.
            ServiceInitializer.initialize(instance);
        }
        return instance;
    }

    // -------------------------------------------------------------------------
    // Providers (component-scoped objects made available to the app)
    // -------------------------------------------------------------------------

    public Lazy<FolderTable> folderProvider;
    /**
     * Package-private, like languageProvider and authProvider, so callers outside the package
     * reach these through the accessors.
     */
    Lazy<HotspotManager> storageProvider;
    public Lazy<LibraryManager> libraryProvider;
    public Lazy<AccountStore> accountProvider;
    Lazy<DialogHelper> languageProvider;
    public Lazy<AppConfig> settingsProvider;
    public Lazy<UserSettings> generalInfoProvider;
    public Lazy<NewspaperCountryTable> newspaperProvider;
    public Lazy<NewspaperCategoryTable> issueProvider;
    public Lazy<ServiceResult> newspaperProviderFactory;
    public Lazy<SubscriptionSource> subscriptionProvider;
    /**
     * Holds the ExceptionReporter taken eagerly from the graph. getPreferenceStore returns
     * something else: the ActivityRegistry.
     */
    public ExceptionReporter preferenceStore;
    public Lazy<CatalogLoader> bookmarkProvider;
    public Lazy<ReadingSink> pageProvider;

    public Lazy<ServiceReachability> downloadProvider;
    /**
     * Holds the CollectionCacheManager; getTaskRunner does not return this field.
     */
    public CollectionCacheManager taskRunner;
    public Lazy<ArticlePreviewLayoutManager> mapperProvider;

    public Lazy<UserProfileRepository> userProfileProvider;
    public Lazy<ServiceRepository> serviceFactory;

    public Lazy<ConfigSync> configSyncProvider;
    Lazy<AuthRepository> authProvider;

    public Lazy<RemoteSettings> readingSettings;
    public Lazy<CacheSettings> cacheSettings;
    public Lazy<NotificationSource> notificationProvider;
    public Lazy<DeviceAuthorizationManager> loginProvider;
    public Context applicationContext;
    /** The application context, as applicationContext; the home feed reads it as context. */
    public Context context;

    // -------------------------------------------------------------------------
    // Accessors
    // -------------------------------------------------------------------------

    public final AppConfig getAppSettings() {
        // The first call builds AppConfig through the graph, and DoubleCheck returns that same
        // object afterwards. getAppConfig, getAppConfiguration and getConfiguration return it too.
        return settingsProvider.get();
    }

    public RemoteSettings getReadingSettings() {
        return readingSettings.get();
    }

    public final CatalogLoader getSettingsProvider() {
        return bookmarkProvider.get();
    }

    public final DeviceAuthorizationManager getLoginProvider() {
        return loginProvider.get();
    }

    public final HotspotManager getStorageProvider() {
        return storageProvider.get();
    }

    /** The hotspot (mirovik) status source, as getStorageProvider. */
    public final HotspotManager getMirovikController() {
        return getStorageProvider();
    }

    /** The hotspot (mirovik) manager that connects services to zones, as getStorageProvider. */
    public final HotspotManager getMirovikManager() {
        return getStorageProvider();
    }

    /** The catalogue's publication queries, as getNewspaperProvider. */
    public final ServiceResult getCatalogService() {
        return getNewspaperProvider();
    }

    /** Where the catalogue's categories come from, as getNewspaperProvider. */
    public final ServiceResult getCategoryProvider() {
        return getNewspaperProvider();
    }

    public radio.ListenService listenService;
    public history.ReadingHistory readingHistory;

    /** Reading aloud; made on first use. */
    public final synchronized radio.ListenService getListenService() {
        if (listenService == null) {
            listenService = new radio.ListenService(applicationContext);
        }
        return listenService;
    }

    /** The articles read on this device; made on first use. */
    public final synchronized history.ReadingHistory getReadingHistory() {
        if (readingHistory == null) {
            readingHistory = new history.ReadingHistory(applicationContext);
        }
        return readingHistory;
    }

    public final LibraryManager getLibraryProvider() {
        return libraryProvider.get();
    }

    /** The user's library (getLibraryProvider()), under the name the radio screen reads it by. */
    public final LibraryManager getMyLibrary() {
        return getLibraryProvider();
    }

    public final FolderTable getFolderProvider() {
        return folderProvider.get();
    }

    /** The catalogue of titles, as getNewspaperProvider. */
    public final ServiceResult getCatalog() {
        return getNewspaperProvider();
    }

    public final ServiceResult getNewspaperProvider() {
        return newspaperProviderFactory.get();
    }

    /** The catalogue's titles table, as getNewspaperProvider. */
    public final ServiceResult getServiceResult() {
        return getNewspaperProvider();
    }

    public final NewspaperCategoryTable getIssueProvider() {
        return issueProvider.get();
    }

    public final NewspaperCountryTable getFeedProvider() {
        return newspaperProvider.get();
    }

    /**
     * Builds a new OrderHelper on each call. It forces the newspaper, hotspot, settings, library
     * and dialog lazies now, while bookmarkProvider and authProvider are passed still lazy. Throws
     * while dependencyGraph's cacheManager is null.
     */
    public final OrderHelper createActivityHelper(Activity activity) {
        ServiceResult folderProviderResult = getNewspaperProvider();
        HotspotManager folderManager = storageProvider.get();
        AppConfig appSettings = settingsProvider.get();
        LibraryManager libraryManager = libraryProvider.get();
        ActivityRegistry cacheManager = dependencyGraph.cacheManager;
        Intrinsics.checkNotNull(cacheManager);
        return new OrderHelper(activity, folderProviderResult, folderManager, appSettings,
            libraryManager, cacheManager,
            languageProvider.get(), analyticsTracker, bookmarkProvider, authProvider);
    }

    /** The order request of a purchase screen, as createFragmentHelper. */
    public final RequestBuilder createRequestBuilder(IdleTimeoutActivity activity) {
        return createFragmentHelper(activity);
    }

    public final RequestBuilder createFragmentHelper(IdleTimeoutActivity activity) {
        // The OrderHelper is built first, so its cacheManager check runs before this one.
        // languageProvider and libraryProvider are passed as lazies.
        OrderHelper orderHelper = createActivityHelper(activity);
        ActivityRegistry cacheManager = dependencyGraph.cacheManager;
        Intrinsics.checkNotNull(cacheManager);
        return new RequestBuilder(
            activity,
            orderHelper,
            cacheManager,
            languageProvider,
            libraryProvider
        );
    }

    public final ActivityRegistry getPreferenceStore() {
        // Unlike getNavigationController, which returns the same field unchecked, this throws when
        // it is null. It returns the ActivityRegistry, not the preferenceStore field.
        ActivityRegistry cacheManager = dependencyGraph.cacheManager;
        Intrinsics.checkNotNull(cacheManager);
        return cacheManager;
    }

    public final ReadingSink getTaskRunner() {
        // Returns the ReadingSink from pageProvider, not the taskRunner field, which holds a
        // CollectionCacheManager.
        return pageProvider.get();
    }

    public final AccountStore getAccountProvider() {
        return accountProvider.get();
    }

    public final SubscriptionSource getSubscriptionProvider() {
        return subscriptionProvider.get();
    }

    /** The service repository, as getReviewProvider; Kotlin callers name it reviewProvider(). */
    public final ServiceRepository reviewProvider() {
        return getReviewProvider();
    }

    public final ServiceRepository getReviewProvider() {
        // Forces serviceFactory. reviewProvider, getServices, getServiceManager and
        // getServiceRepository all reach the same object.
        return serviceFactory.get();
    }

    /** The service repository, as getReviewProvider. */
    public final ServiceRepository getServices() {
        return getReviewProvider();
    }

    public final ServiceReachability getMapperProvider() {
        return downloadProvider.get();
    }

    public final AuthRepository getAuthProvider() {
        return authProvider.get();
    }

    public final DialogHelper getLanguageProvider() {
        return languageProvider.get();
    }

    /** The one DialogHelper (dialogs and notifications), the same object as getLanguageProvider(). */
    public final DialogHelper getUiHelper() {
        return languageProvider.get();
    }

    /** The one UserSettings, the same object as getUserSettings(). */
    public final UserSettings getSettings() {
        return getUserSettings();
    }

    public final UserSettings getGeneralInfoProvider() {
        return generalInfoProvider.get();
    }

    /** What the readers share; OrderHelper has it set up before opening a reader. */
    public final app.reader.ReadingProvider readingProvider = new app.reader.ReadingProvider();

    /**
     * Returns the one instance made with the locator, not a new one.
     */
    public final app.reader.ReadingProvider getReadingProvider() {
        return readingProvider;
    }

    /** The app's stored preferences, read again by the reader's trend filter. */
    public final preferences.PrefStore prefStore = new preferences.PrefStore();

    public final preferences.PrefStore getPreferences() {
        return prefStore;
    }

    public PathResolver pathResolver;
    public Concat sessionHolder;

    // -------------------------------------------------------------------------
    // Set by AppInitializer after construction
    // -------------------------------------------------------------------------

    public CrashReporter crashReporter;
    public KymWebLinkExtender webLinkExtender;
    public ServiceRegistry deviceSettings;
    public UserRepository analyticsSettings;
    /** The subscription state of each service's account, read by the article paywall. */
    public final users.SubscriptionRepository subscriptionRepository = new users.SubscriptionRepository();
    public final services.AccountManager accountManager = new services.AccountManager();

    public final services.AccountManager getAccountManager() {
        return accountManager;
    }
    /**
     * This FeatureFlags is separate from dependencyGraph.cacheManager, which is an
     * ActivityRegistry.
     */
    public FeatureFlags cacheManager;
    public ModuleConfig moduleConfig;
    public CoreModule coreModule;
    public ApiModule apiModule;
    public StorageModule storageModule;
    public DatabaseModule databaseModule;

    /**
     * Static and touched only in the constructor, where it limits Joda setup to once per process.
     */
    private static boolean jodaInitialized;

    /**
     * The one UserSettings, the same object as getGeneralInfoProvider().
     */
    public final UserSettings getUserSettings() {
        return generalInfoProvider.get();
    }

    /**
     * The one AppConfig, the same object as getAppSettings().
     */
    public final AppConfig getAppConfig() {
        return settingsProvider.get();
    }

    public final AppConfig getAppConfiguration() {
        return settingsProvider.get();
    }

    public final AppConfig getConfiguration() {
        return settingsProvider.get();
    }

    /**
     * The graph's ActivityRegistry that AppInitializer puts in dependencyGraph; null before that.
     */
    /** The navigation as the reading flow uses it; the app's navigation is a PageController. */
    public final navigation.PageController getPageController() {
        // The cast throws ClassCastException when the registry is not a PageController. A null
        // registry passes the cast and null is returned.
        return (navigation.PageController) getNavigationController();
    }

    public final ActivityRegistry getNavigationController() {
        // There is no null check: this returns null until dependencyGraph's cacheManager is set,
        // and getActivityRegistry and getNavigator pass that null on.
        return dependencyGraph.cacheManager;
    }

    /** The app's navigation, as the library items open issues through it; as getNavigationController. */
    public final ActivityRegistry getActivityRegistry() {
        return getNavigationController();
    }

    /** The navigation the payment screens use to send the reader on to sign-in or to find access. */
    public final ActivityRegistry getNavigator() {
        return getNavigationController();
    }

    public final Context getContext() {
        return applicationContext;
    }

    /**
     * A new IntentFactory on the application context each call.
     */
    public final IntentFactory getIntentFactory() {
        return new IntentFactory(applicationContext);
    }

    /**
     * Reads serviceFactory, like getReviewProvider().
     */
    public final ServiceRepository getServiceManager() {
        return serviceFactory.get();
    }

    /**
     * Reads downloadProvider, like getMapperProvider().
     */
    public final ServiceReachability getServiceReachability() {
        return downloadProvider.get();
    }

    /**
     * Reads locationProvider.
     */
    public final InterestsRepository getSubscriptionRepository() {
        // Not the subscriptionRepository field: this returns the InterestsRepository built eagerly
        // in the constructor.
        return locationProvider;
    }

    /**
     * Reads authProvider, like getAuthProvider().
     */
    public final AuthRepository getAuthManager() {
        return authProvider.get();
    }

    /** The networks an account can be linked with, from the registered sign-in providers. */
    public final social.SocialNetworksRepository getSocialNetworksRepository() {
        // Makes a new repository on each call; the first call also forces the auth lazy.
        return new social.SocialNetworksRepository(getAuthProvider());
    }

    /** The library, which knows the issues downloaded for each service. */
    public final LibraryManager getDownloadManager() {
        return getLibraryProvider();
    }
    /** The services the app knows, as getServiceManager(). */
    public final ServiceRepository getServiceRepository() {
        return getServiceManager();
    }

    /** The service in use now: the repository's current one, null when there is none. */
    public final com.evsanor.pressreader.android.core.Service getCurrentService() {
        // Forces serviceFactory first; getActiveService does the same lookup.
        return getServiceManager().getCurrent();
    }

    /** Holds the configured (primary) service name. */
    public final DeviceIdProvider getServiceConfig() {
        // Returns the eager DeviceIdProvider field, the same object ProviderFactory reads to build
        // GeneralAppInfo.
        return generalInfo;
    }

    /** Resolves app links to the controller they open; built on first use. */
    public final Lazy<deeplink.DeepLinkResolver> deepLinkResolver =
        DoubleCheck.lazy(() -> new deeplink.DeepLinkResolver(applicationContext));

    /**
     * Stays null until the synchronized getter below first runs; each locator then keeps the one
     * it made.
     */
    private preload.PreloadManager preloadManager;
    private dependencies.ApplicationDependencies applicationDependencies;

    /** The startup preload of the primary service's catalogue; one per locator. */
    public final synchronized preload.PreloadManager getPreloadManager() {
        if (preloadManager == null) {
            // The first call forces the AppConfig and service repository lazies; later calls
            // return this same manager.
            preloadManager = new preload.PreloadManager(getAppSettings(), getServiceManager());
        }
        return preloadManager;
    }

    /** What the screens need before they open; one per locator. */
    public final synchronized dependencies.ApplicationDependencies getApplicationDependencies() {
        if (applicationDependencies == null) {
            // The service repository is forced on the first call only; after that the stored
            // object is returned.
            applicationDependencies = new dependencies.ApplicationDependencies(getServiceManager());
        }
        return applicationDependencies;
    }
    /** The trackers the app was started with, by key; AppInitializer fills it. */
    public final app.tracking.TrackerRegistry trackerRegistry = new app.tracking.TrackerRegistry();
    /** The service sign-in works on: the repository's current one, null when there is none. */
    public final com.evsanor.pressreader.android.core.Service getActiveService() {
        // Forces the service repository the same way getCurrentService does.
        return getServiceManager().getCurrent();
    }
}
