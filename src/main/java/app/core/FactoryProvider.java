/*
 * Builds one of three objects from five injected providers, with the choice fixed by an int kind:
 * 0 gives a ServiceRepository, 1 gives a SearchViewModel and any other value gives a
 * UserProfileRepository. The three static factories store their providers positionally in five
 * fields typed for the kind 0 case. get() then reads the same fields and casts each value to the
 * type that kind needs. Each call to get() pulls fresh values from all five providers and
 * constructs a new object.
 */
package app.core;

import android.content.Context;

import app.account.SearchViewModel;
import app.account.UserProfileRepository;
import app.cache.ResponseCache;
import app.cache.SubscriptionCache;
import app.catalog.TrialEligibilityApi;
import app.xmlparse.AccountInfoParser;
import app.xmlparse.FeedSource;
import app.xmlparse.RegistrationConfigParser;
import app.xmlparse.SyncSource;

import datasource.DqDataSource;
import search.SearchSource;

import com.evsanor.pressreader.android.core.DatabaseHelper;

import deviceid.AppConfig;
import deviceid.DeviceIdProvider;

/**
 * Implements the raw Provider type, so get() returns Object and callers must cast the result to
 * the type their kind produces.
 */
public final class FactoryProvider implements javax.inject.Provider {
    /**
     * These field types match only kind 0; for kinds 1 and 2 the fields hold providers of other
     * types, which works because generic types are erased at runtime.
     */
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<DatabaseHelper> dbProvider;
    public final javax.inject.Provider<DeviceIdProvider> generalInfoProvider;
    public final javax.inject.Provider<AppConfig> appConfigProvider;
    public final javax.inject.Provider<SubscriptionCache> subscriptionsProvider;
    /**
     * Selects the branch in get(); it is set once here and never changes.
     */
    public final int kind;

    /**
     * The parameters are raw Providers, so any provider fits any slot, and every branch below
     * assigns the same five fields in the same way.
     */
    public FactoryProvider(javax.inject.Provider contextProvider, javax.inject.Provider dbProvider, javax.inject.Provider generalInfoProvider,
                           javax.inject.Provider appConfigProvider, javax.inject.Provider subscriptionsProvider, int kind) {
        this.kind = kind;
        if (kind != 1) {
        if (kind != 2) {
            this.contextProvider = contextProvider;
            this.dbProvider = dbProvider;
            this.generalInfoProvider = generalInfoProvider;
            this.appConfigProvider = appConfigProvider;
            this.subscriptionsProvider = subscriptionsProvider;
        } else {
            this.contextProvider = contextProvider;
            this.dbProvider = dbProvider;
            this.generalInfoProvider = generalInfoProvider;
            this.appConfigProvider = appConfigProvider;
            this.subscriptionsProvider = subscriptionsProvider;
        }
        } else {
            this.contextProvider = contextProvider;
            this.dbProvider = dbProvider;
            this.generalInfoProvider = generalInfoProvider;
            this.appConfigProvider = appConfigProvider;
            this.subscriptionsProvider = subscriptionsProvider;
        }
    }

    /**
     * Kind 0: the arguments land in the fields their names match.
     */
    public static FactoryProvider forServiceRepository(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DatabaseHelper> dbProvider,
                                                       javax.inject.Provider<DeviceIdProvider> generalInfoProvider, javax.inject.Provider<AppConfig> appConfigProvider,
                                                       javax.inject.Provider<SubscriptionCache> subscriptionsCacheProvider) {
        return new FactoryProvider(contextProvider, dbProvider, generalInfoProvider, appConfigProvider,
                subscriptionsCacheProvider, 0);
    }

    /**
     * Kind 1: the search source goes into contextProvider, the cache into dbProvider, the trial
     * API into generalInfoProvider, the feed into appConfigProvider and the app config into
     * subscriptionsProvider.
     */
    public static FactoryProvider forSearchViewModel(javax.inject.Provider<SearchSource> searchRepositoryProvider, javax.inject.Provider<SubscriptionCache> subscriptionsCacheProvider,
                                                     javax.inject.Provider<TrialEligibilityApi> trialEligibilityApiProvider, javax.inject.Provider<FeedSource> savedFeedProvider,
                                                     javax.inject.Provider<AppConfig> appConfigProvider) {
        return new FactoryProvider(searchRepositoryProvider, subscriptionsCacheProvider, trialEligibilityApiProvider,
                savedFeedProvider, appConfigProvider, 1);
    }

    /**
     * Kind 2: the data source, cache, two parsers and sync source fill the five fields in that
     * order.
     */
    public static FactoryProvider forUserProfileRepository(javax.inject.Provider<DqDataSource> remoteDataSourceProvider,
                                                           javax.inject.Provider<ResponseCache> cacheProvider,
                                                           javax.inject.Provider<AccountInfoParser> accountInfoParserProvider,
                                                           javax.inject.Provider<RegistrationConfigParser> registrationInfoParserProvider,
                                                           javax.inject.Provider<SyncSource> subscriptionSourceProvider) {
        return new FactoryProvider(remoteDataSourceProvider, cacheProvider, accountInfoParserProvider,
                registrationInfoParserProvider, subscriptionSourceProvider, 2);
    }

    @Override
    public Object get() {
        // A field read does not check the type, so a mismatch between a field's contents and the
        // kind surfaces only as a ClassCastException at the cast.
        switch (kind) {
            case 0 :
                Context context = contextProvider.get();
                DatabaseHelper db = dbProvider.get();
                DeviceIdProvider generalInfo = generalInfoProvider.get();
                AppConfig appConfiguration = appConfigProvider.get();
                SubscriptionCache subscriptionsCache = subscriptionsProvider.get();

                return new ServiceRepository(context, db, generalInfo, appConfiguration, subscriptionsCache);

            case 1:
                // The cast goes through Object because the field's declared Provider type would
                // not allow a direct cast to an unrelated class.
                SearchSource searchRepository = (SearchSource) (Object) contextProvider.get();
                SubscriptionCache cache = (SubscriptionCache) (Object) dbProvider.get();
                TrialEligibilityApi trialEligibilityApi = (TrialEligibilityApi) (Object) generalInfoProvider.get();
                FeedSource savedFeed = (FeedSource) (Object) appConfigProvider.get();
                AppConfig appConfig = (AppConfig) (Object) subscriptionsProvider.get();

                return new SearchViewModel(searchRepository, cache, trialEligibilityApi, savedFeed, appConfig);

            // Any kind other than 0 or 1, not just 2, takes this path.
            default:
                DqDataSource dqSource = (DqDataSource) (Object) contextProvider.get();

                ResponseCache responseCache = (ResponseCache) (Object) dbProvider.get();

                AccountInfoParser accountInfoParser = (AccountInfoParser) (Object) generalInfoProvider.get();

                RegistrationConfigParser registrationInfoParser = (RegistrationConfigParser) (Object) appConfigProvider.get();

                SyncSource subscriptionSource = (SyncSource) (Object) subscriptionsProvider.get();

                return new UserProfileRepository(dqSource, responseCache, accountInfoParser,
                        registrationInfoParser, subscriptionSource);
        }
    }
}
