/*
 * Builds a component that repeats the app component's two-entry view model map and adds the chain
 * behind a cached SearchViewModel, all inside the constructor. The parent component is stored and
 * also handed to ConfigHolder for the AdFramework provider; the ComponentHolder passed in yields
 * the ActivityRegistry provider. Context, app config and device id feed user settings, then the
 * database helper, then the service repository. The repository and the search source, subscription
 * cache, trial check and feed source together produce the search view model. Each provider is
 * assigned before any factory that takes it.
 */
package app.di2;

import ads.AdFramework;

import app.account.SearchViewModel;
import app.articles.interstitial.ArticlesModule;
import app.articles.interstitial.ArticlesViewModel;
import app.cache.SubscriptionCache;
import app.cache.SubscriptionCacheProvider;
import app.catalog.TrialEligibilityApi;
import app.config.ServerConfig;
import app.config.ServerConfigSource;
import app.core.CoreProviderFactory;
import app.core.ServiceRepository;
import app.core.ServiceRepositoryProvider;
import app.devices.DevicesViewModel;
import app.navigation2.ActivityRegistry;
import app.provider.ModuleBindingFactory;
import app.provider.ProviderModule;
import app.xmlparse.FeedSource;
import app.xmlparse.FeedSourceProvider;

import appinfo.GeneralAppInfo;

import analytics.CompositeAnalyticsTracker;
import analytics.FeatureProvider;
import analytics.ServiceProvider;

import com.evsanor.pressreader.android.core.DatabaseHelper;

import dagger.internal.MapProviderFactory;

import deviceid.AppConfig;
import deviceid.DeviceIdProvider;
import deviceid.DeviceIdProviderFactory;
import deviceid.UserSettings;

import search.SearchSource;
import search.ViewModelFactoryBuilder;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

/**
 * Component holding the providers built from its modules, including the ViewModel factory.
 */
public final class SubComponent implements ConfigInitializer {

    /**
     * The only module-level object kept as a field; the other constructor parameters are used only
     * to build providers.
     */
    public final ParentComponent parentComponent;
    public Provider<Context> contextProvider;
    /**
     * Assigned early because the user settings, database helper, repository and search view model
     * providers all take it.
     */
    public Provider<AppConfig> preferencesProvider;
    public Provider<CompositeAnalyticsTracker> clientProvider;
    public Provider<AdFramework> serviceProvider;
    public Provider<ArticlesViewModel> sessionProvider;
    public Provider<DevicesViewModel> repositoryProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactoriesProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    public Provider<GeneralAppInfo> storageProvider;
    public Provider<ServerConfig> fileProvider;
    public Provider<ServerConfigSource> cacheProvider;

    public Provider<SearchSource> readerProvider;
    public Provider<SubscriptionCache> currencyProvider;
    public Provider<ActivityRegistry> subscriptionProvider;
    public Provider<DeviceIdProvider> articleProvider;
    public Provider<UserSettings> issueProvider;
    public Provider<DatabaseHelper> libraryProvider;
    public Provider<ServiceRepository> downloadProvider;
    public Provider<TrialEligibilityApi> shareProvider;
    public Provider<FeedSource> pageProvider;
    public Provider<SearchViewModel> settingsProvider;

    interface Marker {}

    /**
     * Builds the provider graph from the given modules.
     */
    public SubComponent(AppContextModule appContextModule,
                        ProviderModule providerModule,
                        ArticlesModule articlesModule,
                        ParentComponent parentComponent,
                        ComponentHolder componentHolder,
                        Marker surfaceMarker) {

        this.parentComponent = parentComponent;
        contextProvider = new ContextProvider(appContextModule);
        preferencesProvider = dagger.internal.DoubleCheck.provider(ServiceProvider.ofDataSource(contextProvider));
        clientProvider = new ProviderFactory(articlesModule);
        serviceProvider = new ConfigHolder(parentComponent);
        // Not cached, so each get may build a new ArticlesViewModel; the same holds for
        // repositoryProvider on the next line.
        sessionProvider = ViewModelFactoryBuilder.ofArticlesViewModel(clientProvider, serviceProvider);
        repositoryProvider = ServiceProvider.ofContextFeature(contextProvider);

        // ViewModel factory map
        MapProviderFactory.Builder<Class<? extends ViewModel>, ViewModel>
                mapBuilder = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2);
        // The raw casts let providers of ViewModel subtypes sit in a map whose values are
        // Provider<ViewModel>. builder(2) matches these two puts.
        mapBuilder.put(ArticlesViewModel.class, (Provider) sessionProvider);
        mapBuilder.put(DevicesViewModel.class, (Provider) repositoryProvider);
        viewModelFactoriesProvider = mapBuilder.build();
        // The factory is cached, while the map and the view model providers behind it are not.
        viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(FeatureProvider.ofViewModelMap(viewModelFactoriesProvider));

        storageProvider = dagger.internal.DoubleCheck.provider(new ProviderFactory(appContextModule));
        fileProvider = dagger.internal.DoubleCheck.provider(AppModuleFactory.provideServerConfig(appContextModule, contextProvider));
        // Needs storageProvider and fileProvider, so it stays after both; readerProvider then
        // needs this one.
        cacheProvider = dagger.internal.DoubleCheck.provider(new DataSourceProvider(appContextModule, contextProvider, storageProvider, fileProvider));
        readerProvider = dagger.internal.DoubleCheck.provider(ServiceProvider.ofSearch(cacheProvider));
        currencyProvider = dagger.internal.DoubleCheck.provider(SubscriptionCacheProvider.Holder.INSTANCE);
        // Unwrapped, so each get builds from the holder again; issueProvider takes it.
        subscriptionProvider = new ProviderFactory(componentHolder);
        articleProvider = dagger.internal.DoubleCheck.provider(DeviceIdProviderFactory.create(contextProvider));
        // The order of this chain cannot change past its inputs. issueProvider needs preferences,
        // subscriptionProvider and articleProvider; libraryProvider needs issueProvider;
        // downloadProvider needs libraryProvider and currencyProvider.
        issueProvider = dagger.internal.DoubleCheck.provider(CoreProviderFactory.create(contextProvider, preferencesProvider, subscriptionProvider, articleProvider));
        libraryProvider = dagger.internal.DoubleCheck.provider(CoreProviderFactory.createWithCache(contextProvider, issueProvider, articleProvider, preferencesProvider));
        downloadProvider = dagger.internal.DoubleCheck.provider(ServiceRepositoryProvider.createRepository(contextProvider, libraryProvider, articleProvider, preferencesProvider, currencyProvider));
        // Unwrapped, so each get may give a new TrialEligibilityApi built from providerModule and
        // the cached repository.
        shareProvider = new ModuleBindingFactory(providerModule, downloadProvider);
        pageProvider = dagger.internal.DoubleCheck.provider(FeedSourceProvider.Holder.INSTANCE);
        // Assigned last because it takes readerProvider, currencyProvider, shareProvider,
        // pageProvider and preferencesProvider, all set above.
        settingsProvider = dagger.internal.DoubleCheck.provider(ServiceRepositoryProvider.createSearchViewModel(readerProvider, currencyProvider, shareProvider, pageProvider, preferencesProvider));
    }
}
