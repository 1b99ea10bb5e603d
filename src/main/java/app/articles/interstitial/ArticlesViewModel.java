/*
 * Holds the article pager's state as LiveData: the article list, the current service, ad
 * visibility and loading. Each value is exposed read-only through a LiveData field backed by its
 * MutableLiveData. After bindAdapter, the article list is reloaded from the adapter's feed
 * whenever the adapter reports a change. It is also reloaded on any primary-account event from the
 * bus, and that event updates the service as well. onArticleOpened counts pager moves and raises
 * ad visibility on the interstitial schedule. onCleared disposes the bus subscription and resets
 * the adapter's feed.
 */
package app.articles.interstitial;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;

import ads.AdFramework;
import ads2.AdUnit;
import ads2.Placement;
import ads2.Position;

import analytics.CompositeAnalyticsTracker;

import bus.EventBus;

import events.AccountChangedEvent;

import app.collections.ui.FeedAdapter;

import app.di2.ServiceLocator;
import app.homefeed.BaseHomeFeed;
import app.homefeed.PlainFeedProvider;

import java.util.List;

import app.reading2.Article;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class ArticlesViewModel extends ViewModel {
    /**
     * Written by bindAdapter and by both nested observers; set to null when the adapter has no
     * feed source.
     */
    public final MutableLiveData<List<Article>> articlesState;
    public final LiveData<List<Article>> articlesData;
    public final AdFramework advertisementFramework;
    /**
     * Set to true by onArticleOpened when an interstitial is due.
     */
    public final MutableLiveData<Boolean> adVisibleState;
    public final LiveData<Boolean> adVisibleData;
    /**
     * The last non-null adapter given to bindAdapter; it stays null until then, which onCleared
     * and trackStoriesNavigation check for.
     */
    public FeedAdapter adapter;
    /**
     * Holds the event-bus subscriptions made in bindAdapter; onCleared clears them.
     */
    public final CompositeDisposable disposables;
    public final MutableLiveData<Boolean> loadingState;
    public final LiveData<Boolean> loadingData;
    public final MutableLiveData<Service> serviceState;
    public final LiveData<Service> serviceData;
    public final CompositeAnalyticsTracker analytics;
    /** Counts the articles opened in the pager against the free-article limit. */
    public final ArticleCounter articleCounter = ArticleCounter.fromResources(app.di2.ServiceLocator.getInstance().applicationContext);
    /** Becomes true once the free-article limit is reached. */
    public final MutableLiveData<Boolean> articleLimitReached = new MutableLiveData<>();
    /** The articles opened by moving in the pager, and the interstitials asked for, in this model's session. */
    public int articlesOpened;
    public int interstitialsShown;

    /**
     * Bus consumer for account changes. It stores the event's service first and then reloads the
     * article list from the adapter's feed. Because setValue notifies observers synchronously,
     * service observers run before list observers.
     */
    public static final class PrimaryAccountObserver<T> implements Consumer {
        public final FeedAdapter adapter;
        public final ArticlesViewModel viewModel;

        public PrimaryAccountObserver(FeedAdapter feedAdapter, ArticlesViewModel articlesViewModel, FeedAdapter capturedAdapter) {
            this.adapter = feedAdapter;
            this.viewModel = articlesViewModel;
        }

        @Override
        public void accept(Object o) {
            // Only AccountChangedEvent arrives here, because bindAdapter subscribes to that class.
            AccountChangedEvent event = (AccountChangedEvent) o;
            this.viewModel.serviceState.setValue(event.service);
            BaseHomeFeed source = this.adapter.source;
            this.viewModel.articlesState.setValue(source != null ? source.getPlainList() : null);
        }
    }

    /**
     * Republishes the whole article list from the adapter's feed on every kind of adapter change,
     * whether an insert, move, removal or change. The reported ranges are not used.
     */
    public static final class AdapterDataObserver extends RecyclerView.AdapterDataObserver {
        public final FeedAdapter adapter;
        public final ArticlesViewModel viewModel;

        public AdapterDataObserver(FeedAdapter feedAdapter, ArticlesViewModel articlesViewModel, FeedAdapter capturedAdapter) {
            super();
            this.adapter = feedAdapter;
            this.viewModel = articlesViewModel;
        }

        @Override
        public void onChanged() {
            BaseHomeFeed source = this.adapter.source;
            this.viewModel.articlesState.setValue(source != null ? source.getPlainList() : null);
        }

        @Override
        public void onItemRangeChanged(int i, int i2) {
            BaseHomeFeed source = this.adapter.source;
            this.viewModel.articlesState.setValue(source != null ? source.getPlainList() : null);
        }

        @Override
        public void onItemRangeChanged(int i, int i2, Object obj) {
            onItemRangeChanged(i, i2);
            BaseHomeFeed source = this.adapter.source;
            this.viewModel.articlesState.setValue(source != null ? source.getPlainList() : null);
        }

        @Override
        public void onItemRangeInserted(int i, int i2) {
            BaseHomeFeed source = this.adapter.source;
            this.viewModel.articlesState.setValue(source != null ? source.getPlainList() : null);
        }

        @Override
        public void onItemRangeMoved(int i, int i2, int i3) {
            BaseHomeFeed source = this.adapter.source;
            this.viewModel.articlesState.setValue(source != null ? source.getPlainList() : null);
        }

        @Override
        public void onItemRangeRemoved(int i, int i2) {
            BaseHomeFeed source = this.adapter.source;
            this.viewModel.articlesState.setValue(source != null ? source.getPlainList() : null);
        }
    }

    /**
     * Lets through only account events whose service is primary. It keeps no state, so one shared
     * instance serves every subscription.
     */
    public static final class ServiceAddedFilter<T> implements Predicate {
        public static final ServiceAddedFilter INSTANCE = new ServiceAddedFilter<>();

        @Override
        public boolean test(Object o) {
            AccountChangedEvent accountChangedEvent = (AccountChangedEvent) o;
            return accountChangedEvent.service.isPrimary;
        }
    }

    /**
     * Each LiveData field is the same object as its MutableLiveData, so values written to a state
     * field reach the observers of the matching data field.
     */
    public ArticlesViewModel(CompositeAnalyticsTracker analyticsService, AdFramework advertisementFramework) {
        super();
        this.analytics = analyticsService;
        this.advertisementFramework = advertisementFramework;
        this.articlesState = new MutableLiveData<>();
        this.articlesData = this.articlesState;
        this.serviceState = new MutableLiveData<>();
        this.serviceData = this.serviceState;
        this.adVisibleState = new MutableLiveData<>();
        this.adVisibleData = this.adVisibleState;
        this.loadingState = new MutableLiveData<>();
        this.loadingData = this.loadingState;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onCleared() {
        // Disposes the bus subscription first, so that no later account event writes into a
        // cleared model.
        this.disposables.clear();
        FeedAdapter feedAdapter = this.adapter;
        if (feedAdapter != null) {
            // Clears the adapter's own subscriptions and then resets its feed.
            feedAdapter.disposables.clear();
            feedAdapter.source.onReset();
        }
    }

    /** Follows the articles of the adapter, as bindAdapter. */
    public final void setFeedAdapter(FeedAdapter feedAdapter) {
        bindAdapter(feedAdapter);
    }

    /**
     * Publishes the adapter's current list at once, then follows later changes through an adapter
     * data observer and through primary-account events delivered on the main thread. A null
     * adapter is ignored and leaves any earlier binding as it was.
     */
    public final void bindAdapter(FeedAdapter feedAdapter) {
        if (feedAdapter != null) {
            this.adapter = feedAdapter;
            BaseHomeFeed source = feedAdapter.source;
            this.articlesState.setValue(source != null ? source.getPlainList() : null);
            feedAdapter.registerAdapterDataObserver(new AdapterDataObserver(feedAdapter, this, feedAdapter));
            // observeOn moves delivery to the main thread because LiveData.setValue may only be
            // called there.
            this.disposables.add(EventBus.instance.listen(AccountChangedEvent.class).filter(ServiceAddedFilter.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe(new PrimaryAccountObserver<>(feedAdapter, this, feedAdapter)));
        }
    }

    /**
     * Counts an article opened by moving in the pager and, when the article interstitial unit's
     * schedule is due, asks for the interstitial (adVisibleState): after interstitialFirst
     * articles, then after every interstitialBetween more, at most interstitialPerSession times.
     * Without an interstitial unit nothing is asked.
     */
    public final void onArticleOpened() {
        // The count goes up before the checks, so articles opened after the session cap still add
        // to it.
        this.articlesOpened++;
        AdUnit.InterstitialAd unit = (AdUnit.InterstitialAd) ServiceLocator.getInstance().deviceSettings.getAdUnit(Placement.ARTICLE, Position.INTERSTITIAL);
        // Nothing is asked when no unit is configured or the cap is reached; for example, with a
        // cap of 2, nothing is asked after two requests.
        if (unit == null || this.interstitialsShown >= unit.getInterstitialPerSession()) {
            return;
        }
        int sinceFirst = this.articlesOpened - unit.getInterstitialFirst();
        // With first 3 and between 5, the 3rd article gives sinceFirst 0 and shows; the 8th gives
        // 5 % 5 == 0 and shows; the 13th shows unless the cap is reached. With a between of 0 or
        // less, only the first showing happens. Negative values, which come before the first,
        // never show.
        if (sinceFirst == 0 || (sinceFirst > 0 && unit.getInterstitialBetween() > 0 && sinceFirst % unit.getInterstitialBetween() == 0)) {
            this.interstitialsShown++;
            // Setting true again still notifies observers, because LiveData dispatches every
            // setValue.
            this.adVisibleState.setValue(true);
        }
    }

    /** A move in the articles pager ("swipe" or "navigate", to the "left" or "right"), as trackStoriesNavigation. */
    public final void trackNavigation(String category, String action, Article article) {
        trackStoriesNavigation(category, action, article);
    }

    public final void trackStoriesNavigation(String category, String action, Article article) {
        CompositeAnalyticsTracker compositeAnalyticsTracker = this.analytics;
        FeedAdapter feedAdapter = this.adapter;
        // The last argument tells whether the adapter's feed is a PlainFeedProvider. With no
        // adapter or no feed it is false, since instanceof on null is false.
        compositeAnalyticsTracker.onStoriesNavigation(category, action, article, (feedAdapter != null ? feedAdapter.source : null) instanceof PlainFeedProvider);
    }
}
