/*
 * Wires the providers behind two view models and the config, storage and sync objects they rely
 * on, all inside one constructor. Each provider field is assigned once, in an order where every
 * provider passed to a later factory is already set; a field read before its own line would still
 * be null. Providers wrapped by DoubleCheck.provider build once and then return that same instance
 * for this component. The unwrapped ones, such as the two view model providers, may build a new
 * object on each get.
 */
package app.di2;

import analytics.CompositeAnalyticsTracker;
import analytics.FeatureProvider;
import analytics.ServiceProvider;

import ads.AdFramework;

import app.articles.interstitial.ArticlesModule;
import app.articles.interstitial.ArticlesViewModel;
import app.config.ServerConfig;
import app.config.ServerConfigSource;
import app.devices.DevicesViewModel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import appinfo.GeneralAppInfo;

import dagger.internal.MapProviderFactory;

import deviceid.AppConfig;

import remote.RepositoryModule;

import search.ViewModelFactoryBuilder;

import sync.RemoteSource;

import tracking.AnalyticsConfig;

import trackingmodule.ConfigModule;

import java.util.Map;

import javax.inject.Provider;

/**
 * Component holding the providers built from its modules, including the ViewModel factory.
 */
public final class AppComponent implements ComponentFactory {

    public Provider<CompositeAnalyticsTracker> clientProvider;
    public Provider<AdFramework> serviceProvider;
    public Provider<ArticlesViewModel> sessionProvider;
    public Provider<Context> contextProvider;
    public Provider<DevicesViewModel> repositoryProvider;
    /**
     * Maps each ViewModel class to the provider that builds it, not to a built instance, so a
     * lookup still has to call get to obtain a view model.
     */
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactoriesProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    public Provider<AppConfig> preferencesProvider;
    public Provider<GeneralAppInfo> storageProvider;
    public Provider<ServerConfig> fileProvider;
    public Provider<AnalyticsConfig> notificationProvider;
    public Provider<RemoteSource> analyticsProvider;
    public Provider<ServerConfigSource> cacheProvider;

    interface Marker {}

    /**
     * Builds the provider graph from the given modules.
     */
    public AppComponent(ParentComponent service,
                        ArticlesModule articlesModule,
                        AppContextModule appContextModule,
                        RepositoryModule repositoryModule,
                        ConfigModule configModule,
                        Marker surfaceMarker) {

        clientProvider = new ProviderFactory(articlesModule);
        serviceProvider = new ConfigHolder(service);
        sessionProvider = ViewModelFactoryBuilder.ofArticlesViewModel(clientProvider, serviceProvider);

        contextProvider = new ContextProvider(appContextModule);
        repositoryProvider = ServiceProvider.ofContextFeature(contextProvider);

        // ViewModel factory map
        MapProviderFactory.Builder<Class<? extends ViewModel>, ViewModel>
                mapBuilder = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2);
        // The raw Provider cast is needed because Java generics are invariant:
        // Provider<ArticlesViewModel> is not a Provider<ViewModel>. builder(2) above is sized for
        // exactly these two puts.
        mapBuilder.put(ArticlesViewModel.class, (Provider) sessionProvider);
        mapBuilder.put(DevicesViewModel.class, (Provider) repositoryProvider);
        viewModelFactoriesProvider = mapBuilder.build();
        // The factory is cached, so every caller shares one, while the view models it hands out
        // still come from the uncached providers in the map.
        viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(FeatureProvider.ofViewModelMap(viewModelFactoriesProvider));

        preferencesProvider = dagger.internal.DoubleCheck.provider(ServiceProvider.ofDataSource(contextProvider));
        storageProvider = dagger.internal.DoubleCheck.provider(new ProviderFactory(appContextModule));

        // Needs contextProvider from above, so it cannot move ahead of that line.
        fileProvider = dagger.internal.DoubleCheck.provider(AppModuleFactory.provideServerConfig(appContextModule, contextProvider));
        // Takes storageProvider and fileProvider as inputs, so it must stay after both.
        cacheProvider = dagger.internal.DoubleCheck.provider(new DataSourceProvider(appContextModule, contextProvider, storageProvider, fileProvider));

        notificationProvider = dagger.internal.DoubleCheck.provider(new ProviderFactory(configModule));
        // Assigned last because it takes both cacheProvider and notificationProvider.
        analyticsProvider = dagger.internal.DoubleCheck.provider(new RepositoryProvider(repositoryModule, cacheProvider, notificationProvider));
    }
}
