/*
 * Each of the three static factories hands its dependency providers, unchanged and in the same
 * order, to the matching FactoryProvider method and returns that result. None of the given
 * providers is called here, so no dependency is looked up while the factory is built.
 */
package app.core;

import android.content.Context;

import com.evsanor.pressreader.android.core.DatabaseHelper;

import app.cache.ResponseCache;
import app.cache.SubscriptionCache;
import app.catalog.TrialEligibilityApi;
import app.xmlparse.AccountInfoParser;
import app.xmlparse.FeedSource;
import app.xmlparse.RegistrationConfigParser;
import app.xmlparse.SyncSource;
import datasource.DqDataSource;
import deviceid.AppConfig;
import deviceid.DeviceIdProvider;
import search.SearchSource;

import javax.inject.Provider;

/**
 * Dagger module for the service bindings. Its factories give the same FactoryProvider kinds as
 * FactoryProvider's own: ServiceRepository, SearchViewModel and UserProfileRepository.
 */
public final class ServiceModule {

    /**
     * The result is a raw Provider, so get() on it gives an Object; the caller must cast it to the
     * repository type it expects.
     */
    public static Provider createServiceRepository(Provider<Context> contextProvider, Provider<DatabaseHelper> dbProvider,
                                                   Provider<DeviceIdProvider> deviceIdProvider, Provider<AppConfig> appConfigProvider,
                                                   Provider<SubscriptionCache> subscriptionCacheProvider) {
        return FactoryProvider.forServiceRepository(contextProvider, dbProvider, deviceIdProvider, appConfigProvider,
                subscriptionCacheProvider);
    }

    /**
     * The search view model's sources: search, subscription cache, trial eligibility, feed and app
     * config, passed through as given.
     */
    public static Provider createSearchViewModel(Provider<SearchSource> searchSourceProvider, Provider<SubscriptionCache> subscriptionCacheProvider,
                                                 Provider<TrialEligibilityApi> trialEligibilityApiProvider, Provider<FeedSource> feedSourceProvider,
                                                 Provider<AppConfig> appConfigProvider) {
        return FactoryProvider.forSearchViewModel(searchSourceProvider, subscriptionCacheProvider, trialEligibilityApiProvider,
                feedSourceProvider, appConfigProvider);
    }

    /**
     * The profile repository is built over the delivery-queue data source, the response cache,
     * both parsers and the sync source, all passed through untouched.
     */
    public static Provider createUserProfileRepository(Provider<DqDataSource> dqDataSourceProvider, Provider<ResponseCache> responseCacheProvider,
                                                       Provider<AccountInfoParser> accountInfoParserProvider,
                                                       Provider<RegistrationConfigParser> registrationConfigParserProvider,
                                                       Provider<SyncSource> syncSourceProvider) {
        return FactoryProvider.forUserProfileRepository(dqDataSourceProvider, responseCacheProvider, accountInfoParserProvider,
                registrationConfigParserProvider, syncSourceProvider);
    }
}
