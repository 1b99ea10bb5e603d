/*
 * Builds the application's dependency graph as a set of javax.inject.Provider fields, all assigned
 * once in the constructor from the supplied modules, network client and component holder. Each
 * provider is created only after every provider it takes as an argument, so the assignment order
 * follows the dependency chain: context first, then device id, app info and config, then stores,
 * repositories and caches, and finally the payment view model. Most providers are wrapped in
 * dagger.internal.DoubleCheck so their object is built on the first get() and reused afterwards.
 * The last steps gather four view model providers into a map keyed by class and pass that map to
 * the lifecycle provider.
 */
package app.bootstrap;

import analytics.CompositeAnalyticsTracker;
import analytics.FeatureProvider;
import analytics.ServiceProvider;
import ads.AdFramework;
import android.content.Context;
import androidx.lifecycle.ViewModel;
import app.account.IssueFetcher;
import app.account.IssueFetcherProvider;
import app.account.UserProfileRepository;
import app.account.UserProfileRepositoryProvider;
import app.articles.interstitial.ArticlesListener;
import app.articles.interstitial.ArticlesViewModel;
import app.billing3.BillingService;
import app.cache.CatalogCache;
import app.cache.ResponseCache;
import app.cache.SubscriptionCache;
import app.catalog.TrialEligibilityApi;
import app.config.ConfigStore;
import app.config.ServerConfig;
import app.core.CoreProviders;
import app.core.RepositoryFactory;
import app.core.ServiceRepository;
import app.devices.DevicesViewModel;
import app.di2.AdFrameworkProvider;
import app.di2.AppContextModule;
import app.di2.AppModule;
import app.di2.BillingServiceProvider;
import app.di2.CollectionProvider;
import app.di2.ComponentHolder;
import app.di2.ContextProvider;
import app.di2.DataSourceProvider;
import app.di2.LifecycleProvider;
import app.di2.ProviderFactory;
import app.di2.RepositoryProvider;
import app.navigation2.ActivityRegistry;
import app.onboarding3.OnboardingViewModelProvider;
import app.onboarding3.StartupViewModel;
import app.provider.ProviderModule;
import app.receipts.PaymentViewModel;
import app.receipts.PaymentViewModelFactory;
import app.xmlparse.AccountInfoParser;
import app.xmlparse.AccountInfoProvider;
import app.xmlparse.FeedSource;
import app.xmlparse.IssueParser;
import app.xmlparse.PrimaryParserProvider;
import app.xmlparse.RegistrationConfigParser;
import app.xmlparse.RegistrationConfigProvider;
import app.xmlparse.SecondaryParserProvider;
import app.xmlparse.SyncSource;
import appinfo.GeneralAppInfo;
import com.evsanor.pressreader.android.core.DatabaseHelper;
import deviceid.AppConfig;
import deviceid.DeviceIdProvider;
import deviceid.SettingsProvider;
import deviceid.UserSettings;
import java.util.Map;
import java.util.Objects;
import network.NetworkClient;
import datasource.DqDataSource;
import app.feed.FeedRepository;
import sources.SearchRepository;
import search.SearchSource;
import sources.SourceProviders;

/**
 * Every field except module is public and non-final, so other code can overwrite it after
 * construction; within this class each field is written only once, in the constructor.
 */
public final class AppComponent implements Component {
    public javax.inject.Provider<CompositeAnalyticsTracker> analyticsProvider;
    public javax.inject.Provider<AdFramework> subscriptionSourceProvider;
    public javax.inject.Provider<ArticlesViewModel> articlesViewModelProvider;
    public javax.inject.Provider<Context> contextProvider;
    public javax.inject.Provider<DevicesViewModel> networkProvider;
    public javax.inject.Provider<DeviceIdProvider> cacheProvider;
    public javax.inject.Provider<GeneralAppInfo> credentialsProvider;
    public javax.inject.Provider<ServerConfig> prefsProvider;
    public javax.inject.Provider<ConfigStore> storeProvider;
    public javax.inject.Provider<FeedRepository> feedProvider;
    public javax.inject.Provider<IssueParser> issueProvider;
    public javax.inject.Provider<SubscriptionCache> subscriptionCacheProvider;
    public javax.inject.Provider<SearchSource> searchSourceProvider;
    public javax.inject.Provider<UserProfileRepository> userProfileProvider;
    public javax.inject.Provider<AppConfig> fileProvider;
    public javax.inject.Provider<ActivityRegistry> activityRegistryProvider;
    public javax.inject.Provider<UserSettings> dataProvider;
    public javax.inject.Provider<DatabaseHelper> appIdProvider;
    public javax.inject.Provider<ServiceRepository> pressProvider;
    public javax.inject.Provider<TrialEligibilityApi> httpProvider;
    public javax.inject.Provider<SecondaryParserProvider> secondaryParserProvider;
    public javax.inject.Provider<ResponseCache> trackerProvider;
    public javax.inject.Provider<DqDataSource> dqDataSourceProvider;
    public javax.inject.Provider<IssueFetcher> issueFetcherProvider;
    public javax.inject.Provider<FeedSource> feedSourceProvider;
    public javax.inject.Provider<AccountInfoParser> accountInfoParserProvider;
    public javax.inject.Provider<RegistrationConfigParser> registrationConfigParserProvider;
    public javax.inject.Provider<CatalogCache> catalogCacheProvider;
    public javax.inject.Provider<BillingService> billingServiceProvider;
    public javax.inject.Provider<SearchRepository> searchRepositoryProvider;
    public javax.inject.Provider<PaymentViewModel> paymentViewModelProvider;
    /**
     * Filled at the end of the constructor with four entries: the articles, devices, startup and
     * payment view model providers.
     */
    public javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelsProvider;
    public javax.inject.Provider<LifecycleProvider> lifecycleProvider;
    /**
     * Keeps the AppModule as given; the constructor also passes it to AdFrameworkProvider.
     */
    public final AppModule module;

    /**
     * Field order matters here: each factory receives the current value of the fields it depends
     * on, so reading a field before it is assigned would hand null to that factory.
     */
    public AppComponent(ProviderModule providerModule, ArticlesListener articlesListener, AppModule appModule, AppContextModule appContextModule, NetworkClient networkClient, ComponentHolder componentHolder, Builder builder) {
        this.module = appModule;
        // The analytics tracker provider is built from the articles listener and is not wrapped,
        // so no caching is added here.
        this.analyticsProvider = new ProviderFactory(articlesListener);
        this.subscriptionSourceProvider = new AdFrameworkProvider(appModule);
        // Needs the analytics and ad framework providers, which is why those two are assigned on
        // the lines just above.
        this.articlesViewModelProvider = SourceProviders.articlesViewModel(this.analyticsProvider, this.subscriptionSourceProvider);
        this.contextProvider = new ContextProvider(appContextModule);
        this.networkProvider = ServiceProvider.devicesViewModel(this.contextProvider);
        // The local is a raw Provider so that one variable can carry providers of different types
        // into the typed fields without casts; it is reused for every wrapped field below.
        javax.inject.Provider provider = SettingsProvider.deviceIdProvider(this.contextProvider);
        Object uninitialized = dagger.internal.DoubleCheck.UNINITIALIZED;
        // Wrap only when the provider is not already an dagger.internal.DoubleCheck, so nothing gets nested inside a
        // second wrapper. Every wrapped field below repeats this check.
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            // DoubleCheck calls the wrapped provider's get() only on the first request and returns
            // that same object on later calls, so the device id object is shared by every
            // consumer.
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.cacheProvider = provider;
        provider = new ProviderFactory(appContextModule);
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.credentialsProvider = provider;
        provider = CollectionProvider.create(appContextModule, this.contextProvider);
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.prefsProvider = provider;
        // The config store depends on context, app info and server config, all three of which are
        // assigned just above.
        provider = new DataSourceProvider(appContextModule, this.contextProvider, this.credentialsProvider, this.prefsProvider);
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.storeProvider = provider;
        // Kept in a local as well as the field so the same unwrapped factory object can be handed
        // to the subscription cache provider below.
        DataSourceProvider feedRepositoryFactory = new DataSourceProvider(networkClient, this.contextProvider, this.cacheProvider, this.storeProvider);
        this.feedProvider = feedRepositoryFactory;
        ProviderFactory issueParserFactory = new ProviderFactory(networkClient);
        this.issueProvider = issueParserFactory;
        // Receives the local factories directly; they are the same objects as feedProvider and
        // issueProvider.
        this.subscriptionCacheProvider = new RepositoryProvider(networkClient, feedRepositoryFactory, issueParserFactory);
        provider = ServiceProvider.searchSource(this.storeProvider);
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.searchSourceProvider = provider;
        // Even a shared singleton factory is wrapped, so the UserProfileRepository it produces is
        // created at most once by this graph.
        provider = UserProfileRepositoryProvider.InstanceHolder.INSTANCE;
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.userProfileProvider = provider;
        provider = ServiceProvider.appConfig(this.contextProvider);
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.fileProvider = provider;
        ProviderFactory activityRegistryFactory = new ProviderFactory(componentHolder);
        this.activityRegistryProvider = activityRegistryFactory;
        // User settings depend on context, app config, the activity registry and the device id
        // provider, so all four must already be set.
        provider = RepositoryFactory.userSettings(this.contextProvider, this.fileProvider, activityRegistryFactory, this.cacheProvider);
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.dataProvider = provider;
        // Chained on dataProvider: the database helper cannot be built until user settings exist.
        provider = RepositoryFactory.databaseHelper(this.contextProvider, this.dataProvider, this.cacheProvider, this.fileProvider);
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.appIdProvider = provider;
        // Chained on appIdProvider, which in turn needs user settings, so these three assignments
        // must stay in this order.
        provider = CoreProviders.serviceRepository(this.contextProvider, this.appIdProvider, this.cacheProvider, this.fileProvider, this.userProfileProvider);
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.pressProvider = provider;
        // Stored as constructed, with no dagger.internal.DoubleCheck check.
        this.httpProvider = new app.provider.ProviderFactory(providerModule, this.pressProvider);
        provider = PrimaryParserProvider.InstanceHolder.INSTANCE;
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.secondaryParserProvider = provider;
        // The response cache takes five providers: search source, user profile, trial eligibility,
        // parser and app config.
        provider = CoreProviders.responseCache(this.searchSourceProvider, this.userProfileProvider, this.httpProvider, this.secondaryParserProvider, this.fileProvider);
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.trackerProvider = provider;
        provider = SourceProviders.dqDataSource(this.storeProvider, this.credentialsProvider);
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.dqDataSourceProvider = provider;
        provider = IssueFetcherProvider.InstanceHolder.INSTANCE;
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.issueFetcherProvider = provider;
        provider = SyncSource.InstanceHolder.INSTANCE;
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.feedSourceProvider = provider;
        provider = AccountInfoProvider.InstanceHolder.INSTANCE;
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.accountInfoParserProvider = provider;
        provider = RegistrationConfigProvider.InstanceHolder.INSTANCE;
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.registrationConfigParserProvider = provider;
        // The catalog cache combines the data source with the four singleton parser and fetcher
        // providers wrapped just above.
        provider = CoreProviders.catalogCache(this.dqDataSourceProvider, this.issueFetcherProvider, this.feedSourceProvider, this.accountInfoParserProvider, this.registrationConfigParserProvider);
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.catalogCacheProvider = provider;
        // Not wrapped, unlike most providers here.
        this.billingServiceProvider = new BillingServiceProvider(networkClient, this.contextProvider);
        // A second use of SettingsProvider, this time constructed directly from the config store;
        // its result is cached as the search repository.
        provider = new SettingsProvider(this.storeProvider, 2);
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.searchRepositoryProvider = provider;
        // Takes seven providers and is not wrapped; searchRepositoryProvider is the last of its
        // dependencies, so this must follow it.
        this.paymentViewModelProvider = new PaymentViewModelFactory(this.contextProvider, this.subscriptionCacheProvider, this.trackerProvider, this.catalogCacheProvider, this.billingServiceProvider, this.fileProvider, this.searchRepositoryProvider);
        // View model providers keyed by view model class
        dagger.internal.MapProviderFactory.Builder mapBuilder = dagger.internal.MapProviderFactory.builder(4);
        // requireNonNull throws NullPointerException with the message "provider" if a field was
        // left unset; the startup entry needs no check because it is a constant instance.
        Objects.requireNonNull(this.articlesViewModelProvider, "provider");
        mapBuilder.map.put(ArticlesViewModel.class, this.articlesViewModelProvider);
        Objects.requireNonNull(this.networkProvider, "provider");
        mapBuilder.map.put(DevicesViewModel.class, this.networkProvider);
        mapBuilder.map.put(StartupViewModel.class, OnboardingViewModelProvider.InstanceHolder.INSTANCE);
        Objects.requireNonNull(this.paymentViewModelProvider, "provider");
        mapBuilder.map.put(PaymentViewModel.class, this.paymentViewModelProvider);
        // The resulting provider returns the map built from these four entries.
        this.viewModelsProvider = mapBuilder.build();
        // The lifecycle provider depends on the view model map, so it must be built last.
        provider = FeatureProvider.lifecycleProvider(this.viewModelsProvider);
        if (!(provider instanceof dagger.internal.DoubleCheck)) {
            provider = new dagger.internal.DoubleCheck<>(provider);
        }
        this.lifecycleProvider = provider;
    }
}
