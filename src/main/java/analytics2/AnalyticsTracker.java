/*
 * Turns app listener callbacks into screen-view and event hits for a tracker that is created in
 * the constructor. Reporting callbacks build a path string and call sendScreen; some also call
 * sendEvent. These two wrap their values in a builder and pass it to populateAndSendHit or
 * populateAndSend. Those two methods add custom fields 1 to 5 from the selected service name, the
 * current service's subscription state and the sponsor info, then give the built result to the
 * tracker. If the current service's subscription state is still null, sending waits until the
 * status observable emits. When no tracker was created, every send does nothing.
 */
package analytics2;

import app.catalog.SubscriptionApi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import analytics.AnalyticsListener;

import app.hotspot.HotspotManager;

import app.mirovik.MiroVik;

import logging.Logger2;


import app.reading2.Article;
import app.reading2.ArticleBlock;
import app.reading2.Issue;
import app.reading2.Page;

import app.core.ServiceRepository;
import app.core.SubscriptionState;

import app.di2.ServiceLocator;

import deviceid.AppConfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFilter;

public final class AnalyticsTracker implements AnalyticsListener {
    /**
     * Supplies mirovikInfo, which is read on every send to decide whether the zone id and industry
     * fields are added.
     */
    public final HotspotManager stateStore;
    /**
     * Supplies selectedName, which every hit carries at index 1; it must be non-null when a hit is
     * populated.
     */
    public final ServiceRepository config;
    /**
     * Stays null when tracking is disabled, when no id is configured or when setup threw;
     * sendScreen and sendEvent then do nothing.
     */
    public y5.f_2 tracker;

    public AnalyticsTracker(Context context, AppConfig appConfig, HotspotManager stateStore, ServiceRepository config) {
        this.stateStore = stateStore;
        this.config = config;
        try {
            AppConfig.TrackingConfig tracking = appConfig.tracking;
            // A tracker is built only when tracking is enabled and the id is non-null with a
            // length above zero; otherwise the field keeps its default null.
            if (tracking.enabled) {
                String configuredId = tracking.trackingId;
                boolean hasTrackingId = true;
                if (configuredId == null || configuredId.length() <= 0) {
                    hasTrackingId = false;
                }
                if (hasTrackingId) {
                    y5.a_2 analytics = y5.a_2.a(context);
                    String trackingId = appConfig.tracking.trackingId;
                    Intrinsics.checkNotNull(trackingId);
                    y5.f_2 newTracker = analytics.b(trackingId);
                    newTracker.a = true;
                    this.tracker = newTracker;
                }
            }
        } catch (Throwable e) {
            // Any failure while building the tracker, including a null tracking config reached at
            // tracking.enabled, is printed and leaves tracking off instead of failing
            // construction.
            e.printStackTrace();
            this.tracker = null;
        }
    }

    @Override
    public void onLogin(String method, Service service) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(service, "service");
        // The login method becomes the last path segment, so a method of "email" gives a path
        // ending in "/authorize/email".
        sendScreen("/pressreader/authorize/" + method);
    }

    @Override
    public void onSignUp(String type) {
        sendScreen("/pressreader/authorize/successful");
    }

    @Override
    public void onSignInFormShown() {
        sendScreen("/pressreader/authorize");
    }

    @Override
    public void onSignUpFormShown() {
        sendScreen("/pressreader/singup");
    }

    /**
     * This and every other override with an empty body sends nothing, so calling it on this
     * listener has no effect.
     */
    @Override
    public void onBillingInfoFormShown() {
        // no-op
    }

    @Override
    public void onPaymentConfirmationDisplayed(PurchaseType type) {
        // no-op
    }

    @Override
    public void onNewspaperUpdated(LibraryItem newspaper) {
        // no-op
    }

    @Override
    public void onBookmarkChanged(Article article, String source) {
        // no-op
    }

    @Override
    public void onStoriesNavigation(String controlId, String type, Article article, boolean inFilteredArticles) {
        // no-op
    }

    @Override
    public void onSubscribeToReadClicked(String type) {
        // no-op
    }

    @Override
    public void onPaymentRestored(String errorMessage, String validationError) {
        // no-op
    }

    @Override
    public void onEmailPermissionChanged(String productId, boolean purchaseSuccess) {
        // no-op
    }

    @Override
    public void onAddToCart(PurchaseItem item, Publication publication) {
        // no-op
    }

    @Override
    public void onEcommercePurchase(double value, String currency) {
        // no-op
    }

    @Override
    public void onMainMenuItem(String caption) {
        // no-op
    }

    @Override
    public void onOnlineStoriesScreen(Activity activity) {
        sendScreen("screen_explore_online_stories");
    }

    @Override
    public void onFreeTrialScreen(Activity activity) {
        sendScreen("screen_free_trial");
    }

    @Override
    public void onWelcomeScreen(Activity activity) {
        sendScreen("screen_welcome");
    }

    @Override
    public void onPublicationDetailsScreen(Activity activity) {
        sendScreen("screen_explore_publication_details");
    }

    @Override
    public void onSupplementScreen(Activity activity) {
        sendScreen("screen_explore_supplement_screen");
    }

    @Override
    public void onSocialSignUpScreen(Activity activity) {
        sendScreen("screen_auth_social_sign_up");
    }

    @Override
    public void onSignInScreen(Activity activity) {
        sendScreen("screen_auth_sign_in");
    }

    @Override
    public void onSignUpScreen(Activity activity) {
        sendScreen("screen_auth_sign_up");
    }

    @Override
    public void onExpiredFreeTrialScreen(Activity activity) {
        sendScreen("screen_expired_free_trial");
    }

    @Override
    public void onSettingsScreen(Activity activity, String screen) {
        // The screen argument is appended as given, so a null screen produces a path ending in
        // "null".
        sendScreen("/pressreader/Settings/" + screen);
    }

    @Override
    public void onAccountsScreen(Activity activity) {
        sendScreen("/pressreader/settings/accounts");
    }

    @Override
    public void onMySubscriptionsScreen(Activity activity) {
        sendScreen("/pressreader/manage_subscriptions");
    }

    @Override
    public void onCatalogScreen(Activity activity, String caption) {
        sendScreen("/pressreader/publications/" + caption);
    }

    @Override
    public void onFeedFlowScreen(Activity activity) {
        sendScreen("/pressreader/homefeed");
    }

    @Override
    public void onArticleTextScreen(Activity activity, Article article) {
        // An article whose issue has a library item is reported with its page and section; any
        // other article, including one with no issue, takes the feed branch below.
        Issue publication = article.publication;
        LibraryItem libraryItem = publication != null ? publication.getLibraryItem() : null;
        ArticleBlock title = article.getTitle();
        if (libraryItem != null) {
            Page page = article.page;
            // On this branch the page must be non-null; a null page throws here before any hit is
            // sent, and this method has no catch.
            Intrinsics.checkNotNullExpressionValue(page, "article.page");
            int pageIndex = page.index;
            String sectionTitles = page.sectionTitle;
            Intrinsics.checkNotNullExpressionValue(sectionTitles, "sectionTitles");
            // With sectionTitle "Sports" and index 3 the path continues
            // "section/Sports/page/3/text"; a blank title drops the section part and gives
            // "section/page/3/text".
            String sectionPart = !kotlin.text.StringsKt.isBlank(sectionTitles) ? "section/" + sectionTitles + '/' : "";
            // The title block is concatenated through its string form directly after "/text", with
            // no separator.
            sendScreen("/pressreader/read/section/" + sectionPart + "page/" + pageIndex + "/text" + title);
            sendEvent("Reading", "Text", "pageView", 0);
            return;
        }
        String feedPath = "/pressreader/read/feed/" + title;
        sendScreen(feedPath);
        // The feed path is reused as the event label, while the page branch uses the fixed label
        // "pageView".
        sendEvent("Reading", "Feed", feedPath, 0);
    }

    @Override
    public void onLatestIssuesScreen(Activity activity) {
        sendScreen("screen_home_latest_issues");
    }

    @Override
    public void onLatestNewsScreen(Activity activity) {
        sendScreen("screen_home_latest_news");
    }

    @Override
    public void onSplashScreen(Activity activity) {
        sendScreen("screen_splash");
    }

    @Override
    public void onSourceAndFeedOpened() {
    }

    @Override
    public void onThirtyArticlesFeedThreshold() {
    }

    @Override
    public void onTenArticlesFeedThreshold() {
    }

    @Override
    public void onTenIssuesOpenedThreshold() {
    }

    @Override
    public void onListenScreen(Activity activity, Publication publication) {
        // Throws on a null activity and reports it under the parameter name "context".
        Intrinsics.checkNotNullParameter(activity, "context");
        sendScreen("/pressreader/listen/" + publication.getSlug());
    }

    @Override
    public void onSearchActivated(Activity activity, String event) {
    }

    @Override
    public void onSearchDropdownClicked(Activity activity, String title, String str) {
    }

    @Override
    public void onSearchScreen(Activity activity, String query, SearchScope type) {
        // The scope's value and the query are joined with "/" exactly as given, with no encoding.
        sendScreen("/pressreader/search/" + type.getValue() + "/" + query);
    }

    @Override
    public void onSingleIssuePurchased() {
    }

    @Override
    public void onPremiumSubscriptionPurchased() {
    }

    @Override
    public void onTrialSubscriptionStarted() {
    }

    @Override
    public void onBundleSubscriptionPurchased() {
    }

    @Override
    public void onBannerEvent(BannerType bannerType, BannerAction event, BannerSection name) {
        // no-op
    }

    @Override
    public void onFavoriteAdded(Publication favorite) {
    }

    @Override
    public void onFavoriteRemoved(Publication favorite) {
    }

    @Override
    public void onReplicaPageTracked(LibraryItem newspaper) {
        // A null newspaper leaves pageNumber null, so the path ends in "page/null" and the event
        // label is "null".
        Integer pageNumber = newspaper != null ? newspaper.pageNumber : null;
        CharSequence title = newspaper != null ? newspaper.getTitle() : null;
        String readPath = "/pressreader/read/";
        // A non-empty title adds "section//" before the page, so title "X" with page 5 gives
        // "/read/section//page/5".
        boolean hasTitle = title != null && title.length() != 0;
        sendScreen(readPath + (hasTitle ? "section//" : "") + "page/" + pageNumber);
        sendEvent("Reading", "Page", String.valueOf(pageNumber), 0);
    }

    @Override
    public void onReplicaScreen(Activity activity, LibraryItem newspaper) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        sendScreen("/pressreader/issue/" + newspaper.getIssue().getId() + "/replica");
    }

    @Override
    public void onIssueFlowScreen(Activity activity, LibraryItem newspaper) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        sendScreen("/pressreader/issue/" + newspaper.getIssue().getId() + "/textview");
    }

    @Override
    public void onBookmarksScreen(Activity activity, Collection bookmarksCollection) {
        sendScreen("/pressreader/bookmarks/" + bookmarksCollection.id);
    }

    @Override
    public void onDownloadedScreen(Activity activity) {
        sendScreen("/pressreader/downloaded");
    }

    @Override
    public void onCommentsScreen(Activity activity, Article article) {
        sendScreen("/pressreader/comments/" + article.buildSlug());
    }

    @Override
    public void onTranslate(String from, String to) {
    }

    @Override
    public void onPaymentInfoAdded() {
    }

    @Override
    public void onContentShared(ShareType type, String button) {
    }

    @Override
    public void onNewspaperRemoved(LibraryItem newspaper) {
    }

    /**
     * Sends one screen hit for the path; it does nothing when no tracker exists, and it prints and
     * drops any exception, including a null selectedName thrown on the direct send.
     */
    public final void sendScreen(String path) {
        try {
            y5.f_2 tracker = this.tracker;
            if (tracker != null) {
                // The path goes to the tracker itself and to the per-hit builder, both under the
                // key "&cd".
                tracker.c("&cd", path);
                y5.d_2 screenViewBuilder = new y5.d_2();
                screenViewBuilder.b("&cd", path);
                // Passing false allows the hit to wait for the subscription status.
                populateAndSendHit(screenViewBuilder, false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one event hit with four fields under fixed keys; it does nothing when no tracker
     * exists and it prints and drops any failure.
     */
    public final void sendEvent(String category, String action, String label, long value) {
        try {
            if (this.tracker != null) {
                y5.b_2 eventBuilder = new y5.b_2();
                eventBuilder.b("&ea", action);
                eventBuilder.b("&ec", category);
                eventBuilder.b("&el", label);
                // The value is converted to its decimal string, so 0 is sent as "0".
                eventBuilder.b("&ev", Long.toString(value));
                populateAndSend(eventBuilder, false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the screen builder's custom fields and passes the built result to the tracker;
     * statusLoaded false allows one wait for the subscription status.
     */
    @SuppressLint({"CheckResult"})
    public final void populateAndSendHit(final y5.d_2 builder, boolean statusLoaded) {
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        // Waits for the subscription status before sending, then retries once
        if (!statusLoaded && service != null && service.subscriptionState == null) {
            // Waiting happens only when a current service exists with a null state; with no
            // current service the hit is sent at once without subscription fields.
            Maybe subscriptionStatusObservable = SubscriptionApi.getSubscriptionStatusObservable(service);
            // The always-true filter lets every emitted value through, so any emission triggers
            // the retry; if the Maybe completes without a value, this hit is never sent.
            Predicate filter = Functions.alwaysTrue();
            new MaybeFilter<>(subscriptionStatusObservable, filter).subscribe(new Consumer() {
                @Override
                public final void accept(Object obj) {
                    // Passing true prevents a second wait, so the hit is sent even if the state is
                    // still null; exceptions thrown here are outside sendScreen's catch.
                    populateAndSendHit(builder, true);
                }
            });
            return;
        }
        ServiceRepository serviceRepository = this.config;
        String selectedName = serviceRepository.selectedName;
        // Throws when selectedName is null.
        Intrinsics.checkNotNull(selectedName);
        builder.c(1, selectedName);
        ServiceLocator instance = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
        // The current service is looked up again, so a state that loaded during the wait is picked
        // up.
        Service currentService = instance.getReviewProvider().getCurrent();
        if ((currentService != null ? currentService.subscriptionState : null) != null) {
            SubscriptionState status = currentService.subscriptionState;
            if (status != null) {
                // Index 4 gets the edition key, for example "ABC12-en"; index 5 gets the
                // subscription country only when it is non-null.
                builder.c(4, formatEditionKey(status));
                if (status.getSubscriptionCountry() != null) {
                    String readCountryName = status.getSubscriptionCountry();
                    Intrinsics.checkNotNull(readCountryName);
                    builder.c(5, readCountryName);
                }
            } else {
                Logger2.warn("GA", "Status is null");
            }
        }
        MiroVik mirovik = this.stateStore.mirovikInfo;
        Intrinsics.checkNotNullExpressionValue(mirovik, "lastStatus");
        // Zone id and industry go to indexes 2 and 3 only for a primary sponsor; a null
        // mirovikInfo throws at the check above.
        if (mirovik.isPrimarySponsor()) {
            builder.c(2, mirovik.zoneId);
            builder.c(3, mirovik.industry);
        }
        y5.f_2 tracker = this.tracker;
        // The method is public and can be called directly, so the tracker may be null here; no hit
        // is sent then.
        if (tracker != null) {
            tracker.b(builder.a());
        }
    }

    /**
     * Repeats populateAndSendHit step by step for the event builder from sendEvent, filling the
     * same indexes from the same sources.
     */
    @SuppressLint({"CheckResult"})
    public final void populateAndSend(final y5.b_2 builder, boolean statusLoaded) {
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        // Waits for the subscription status before sending, then retries once
        if (!statusLoaded && service != null && service.subscriptionState == null) {
            Maybe subscriptionStatusObservable = SubscriptionApi.getSubscriptionStatusObservable(service);
            Predicate filter = Functions.alwaysTrue();
            new MaybeFilter<>(subscriptionStatusObservable, filter).subscribe(new Consumer() {
                @Override
                public final void accept(Object obj) {
                    populateAndSend(builder, true);
                }
            });
            return;
        }
        ServiceRepository serviceRepository = this.config;
        String selectedName = serviceRepository.selectedName;
        Intrinsics.checkNotNull(selectedName);
        builder.c(1, selectedName);
        ServiceLocator instance = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
        Service currentService = instance.getReviewProvider().getCurrent();
        if ((currentService != null ? currentService.subscriptionState : null) != null) {
            SubscriptionState status = currentService.subscriptionState;
            if (status != null) {
                builder.c(4, formatEditionKey(status));
                if (status.getSubscriptionCountry() != null) {
                    String readCountryName = status.getSubscriptionCountry();
                    Intrinsics.checkNotNull(readCountryName);
                    builder.c(5, readCountryName);
                }
            } else {
                Logger2.warn("GA", "Status is null");
            }
        }
        MiroVik mirovik = this.stateStore.mirovikInfo;
        Intrinsics.checkNotNullExpressionValue(mirovik, "lastStatus");
        if (mirovik.isPrimarySponsor()) {
            builder.c(2, mirovik.zoneId);
            builder.c(3, mirovik.industry);
        }
        y5.f_2 tracker = this.tracker;
        if (tracker != null) {
            tracker.b(builder.a());
        }
    }

    /**
     * Builds "<subscriptionId without whitespace>-<locale>": id "ABC 12" with locale "en" gives
     * "ABC12-en".
     */
    public final String formatEditionKey(SubscriptionState subscriptionState) {
        StringBuilder builder = new StringBuilder();
        String subscriptionId = subscriptionState.subscriptionId;
        String compactId;
        if (subscriptionId != null) {
            // The pattern matches any single whitespace character, so replaceAll removes every
            // space, tab or newline, not only those at the ends.
            Pattern pattern = Pattern.compile("\\s");
            Intrinsics.checkNotNullExpressionValue(pattern, "Pattern.compile(pattern)");
            compactId = pattern.matcher(subscriptionId).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(compactId, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        } else {
            compactId = null;
        }
        // StringBuilder appends a null compactId as the text "null", giving for example "null-en";
        // a null locale likewise gives "ABC12-null".
        builder.append(compactId);
        builder.append("-");
        builder.append(subscriptionState.locale);
        return builder.toString();
    }
}
