package app.account;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.registration.Subscription;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import app.cache.SubscriptionCache;
import app.catalog.TrialEligibilityApi;
import app.xmlparse.FeedSource;
import deviceid.AppConfig;
import io.reactivex.rxjava3.core.Single;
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

    /**
     * The subscription plans the service offers. The answer is cached per service (in
     * subscriptionsCache) until refresh asks for it again or the account changes.
     */
    public Single<List<Subscription>> getSubscriptions(Service service, boolean refresh) {
        Long key = subscriptionsCache.getServiceKey(service);
        if (refresh) {
            subscriptionsCache.subscriptionsByService.remove(key);
        }
        return subscriptionsCache.subscriptionsByService.computeIfAbsent(key, k -> request(service, null)
                // A failed load is not kept, so the next read asks again.
                .doOnError(error -> subscriptionsCache.subscriptionsByService.remove(key)).cache());
    }

    /** getSubscriptions under the name the payment confirmation reloads the plans with. */
    public Single<List<Subscription>> load(Service service, boolean refresh) {
        return getSubscriptions(service, refresh);
    }

    /** The plans the service offers with the promo code (not cached); null asks without one. */
    public Single<List<Subscription>> getSubscriptions(Service service, String promoCode) {
        return request(service, promoCode);
    }

    private Single<List<Subscription>> request(Service service, String promoCode) {
        ServiceRequest request = new ServiceRequest(service, "subscriptions");
        if (promoCode != null) {
            request.addParameter("promoCode", promoCode);
        }
        return request.get().map(json -> Arrays.asList(new Gson().fromJson(json, Subscription[].class)));
    }
}
