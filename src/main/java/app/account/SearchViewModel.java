package app.account;

import app.cache.SubscriptionCache;
import app.catalog.TrialEligibilityApi;
import app.xmlparse.FeedSource;
import deviceid.AppConfig;
import search.SearchSource;

/**
 * Built by FactoryProvider kind 1 from the search source, the subscription cache, the trial
 * eligibility API, the saved feed and the app configuration, which it keeps.
 */
public final class SearchViewModel {
    public final SearchSource searchRepository;
    public final SubscriptionCache subscriptionsCache;
    public final TrialEligibilityApi trialEligibilityApi;
    public final FeedSource savedFeed;
    public final AppConfig appConfig;

    public SearchViewModel(SearchSource searchRepository, SubscriptionCache subscriptionsCache,
                           TrialEligibilityApi trialEligibilityApi, FeedSource savedFeed, AppConfig appConfig) {
        this.searchRepository = searchRepository;
        this.subscriptionsCache = subscriptionsCache;
        this.trialEligibilityApi = trialEligibilityApi;
        this.savedFeed = savedFeed;
        this.appConfig = appConfig;
    }
}
