/*
 * Implements all three listener interfaces. Each callback builds text from a fixed event name plus
 * selected arguments and hands it to Logger2, and no state changes between calls. Arguments go in
 * through string concatenation, so null strings print as null, while calls that dereference an
 * argument, such as article.buildSlug() or source.getTitle(), throw on null. The two sponsor taps
 * read zoneId and industry from the injected controller at call time and write "0" for missing
 * values. onAddToCart assembles the longest line, with fallback text for an absent publication.
 */
package analytics;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.hotspot.HotspotManager;

import app.reading2.Article;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import logging.Logger2;

/**
 * Writes every listener event as one line under the "Analytics" tag through Logger2. Only the
 * sponsor taps read mirovikController.
 */
public final class AnalyticsTracker implements AnalyticsListener, SponsorEventListener, SearchEventListener {
    /**
     * Read afresh on every sponsor tap rather than cached, so the logged hotspotId and industry
     * follow whatever mirovikInfo holds at that moment.
     */
    public final HotspotManager mirovikController;

    /**
     * The controller is needed for sponsor taps, whose mirovikInfo must be non-null when a tap
     * arrives.
     */
    public AnalyticsTracker(final HotspotManager mirovikController) {
        // Rejects a null controller at construction, so a missing controller surfaces here rather
        // than at the first sponsor tap.
        Intrinsics.checkNotNullParameter(mirovikController, "mirovikController");
        this.mirovikController = mirovikController;
    }

    @Override
    public void onMySubscriptionsScreen(final Activity activity) {
        Logger2.log("Analytics", "screen_PR_MySubscriptions");
    }

    @Override
    public void onFreeTrialScreen(final Activity activity) {
        Logger2.log("Analytics", "screen_free_trial");
    }

    @Override
    public void onPublicationDetailsScreen(final Activity activity) {
        Logger2.log("Analytics", "screen_explore_publication_details");
    }

    @Override
    public void onMainMenuItem(final String choice) {
        // choice is concatenated as is; a null choice logs PR_Main_Menu null.
        Logger2.log("Analytics", "PR_Main_Menu " + choice);
    }

    @Override
    public void onTrialSubscriptionStarted() {
        Logger2.log("Analytics", "PR_TrialSubscriptionStarted");
    }

    @Override
    public void onPaymentConfirmationDisplayed(final AnalyticsListener.PurchaseType type) {
        // Logs the display text, e.g. BundleSubscription gives PR_Payment_Confirmation_Displayed:
        // Bundle; a null type throws.
        Logger2.log("Analytics", "PR_Payment_Confirmation_Displayed: " + type.getValue());
    }

    @Override
    public void onSourceAndFeedOpened() {
        Logger2.log("Analytics", "PR_SourceAndFeed");
    }

    @Override
    public void onSignInScreen(final Activity activity) {
        Logger2.log("Analytics", "screen_auth_sign_in");
    }

    @Override
    public void onSingleIssuePurchased() {
        Logger2.log("Analytics", "PR_SingleIssuePurchased");
    }

    @Override
    public void onTranslate(final String language, final String direction) {
        // language and direction are joined with " to ", so ("fr", "en") logs PR_Translate fr to
        // en.
        Logger2.log("Analytics", "PR_Translate " + language + " to " + direction);
    }

    @Override
    public void onDownloadedScreen(final Activity activity) {
        Logger2.log("Analytics", "screen_PR_Downloaded");
    }

    @Override
    public void onCommentsScreen(final Activity activity, final Article article) {
        // The article is identified by its buildSlug() result; a null article throws before
        // anything is logged.
        Logger2.log("Analytics", "screen_PR_Comments " + article.buildSlug());
    }

    @Override
    public void onSignUp(final String method) {
        Logger2.log("Analytics", "event_sign_up  method=" + method);
    }

    @Override
    public void onSplashScreen(final Activity activity) {
        Logger2.log("Analytics", "screen_splash");
    }

    @Override
    public void onEmailPermissionChanged(final String dialogType, final boolean isAllowed) {
        // The boolean prints as true or false, so a refusal ends the line with false.
        Logger2.log("Analytics", "PR_Email_Permission " + dialogType + " " + isAllowed);
    }

    @Override
    public void onStoriesNavigation(String mode, String articleCont, Article article, boolean isVertical) {
        Logger2.log("Analytics", "storiesNavigation " + mode + " " + articleCont);
    }

    @Override
    public void onSearchArticleTabClick() {
        Logger2.log("Analytics", "PR_Search_Article_Tab_Click");
    }

    @Override
    public void onSponsorWelcomeTap(final Activity activity, int position, String title) {
        // zoneId and industry each fall back to "0" when null or empty. Example: zoneId "" and
        // industry "news" with title "T" at position 2 log PR_SponsorPDF_tap_WelcomeMessage for T,
        // listPosition=2, hotspotId=0, industry=news, followed by a trailing space.
        final String hotspotCode = this.mirovikController.mirovikInfo.zoneId;
        String hotspotCode2;
        if (hotspotCode == null || hotspotCode.length() == 0) {
            hotspotCode2 = "0";
        } else {
            hotspotCode2 = this.mirovikController.mirovikInfo.zoneId;
        }

        String buName = this.mirovikController.mirovikInfo.industry;
        if (buName == null || buName.length() == 0) {
            buName = "0";
        } else {
            buName = this.mirovikController.mirovikInfo.industry;
        }

        Logger2.log("Analytics", "PR_SponsorPDF_tap_WelcomeMessage for " + title + ", listPosition=" + position + ", hotspotId=" + hotspotCode2 + ", industry=" + buName + " ");
    }

    @Override
    public void onReplicaPageTracked(final LibraryItem newspaper) {
        // Logs a constant; the newspaper does not appear in the line.
        Logger2.log("Analytics", "trackReplicaPage");
    }

    @Override
    public void onSearchArticleSeeAllClick() {
        Logger2.log("Analytics", "PR_Search_Article_SeeAll_Click");
    }

    @Override
    public void onThirtyArticlesFeedThreshold() {
        Logger2.log("Analytics", "PR_Threshold_30articlesFeed");
    }

    @Override
    public void onReplicaScreen(final Activity activity, final LibraryItem newspaper) {
        // Rejects a null newspaper before getIssueName() is read, so the log names the issue.
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        Logger2.log("Analytics", "screen_PR_Replica " + newspaper.getIssueName());
    }

    @Override
    public void onFeedFlowScreen(final Activity activity) {
        Logger2.log("Analytics", "screen_PR_Feed_Flow");
    }

    @Override
    public void onFavoriteAdded(final Publication source) {
        // The publication is named by getTitle(); a null source throws.
        Logger2.log("Analytics", "PR_Favorite_Added " + source.getTitle());
    }

    @Override
    public void onPremiumSubscriptionPurchased() {
        Logger2.log("Analytics", "PR_PremiumSubscriptionPurchased");
    }

    @Override
    public void onSearchArticleClick(boolean isRecentSelected) {
        // isRecentSelected prints as true or false after the event name.
        Logger2.log("Analytics", "PR_Search_Article_Click " + isRecentSelected);
    }

    @Override
    public void onSponsorCarouselTap(final Activity activity, int position, String title) {
        // Same "0" fallback for a missing zoneId or industry as onSponsorWelcomeTap; only the
        // event name differs, so both should change together to keep the two lines shaped alike.
        final String hotspotCode = this.mirovikController.mirovikInfo.zoneId;
        String hotspotCode2;
        if (hotspotCode == null || hotspotCode.length() == 0) {
            hotspotCode2 = "0";
        } else {
            hotspotCode2 = this.mirovikController.mirovikInfo.zoneId;
        }

        String buName = this.mirovikController.mirovikInfo.industry;
        if (buName == null || buName.length() == 0) {
            buName = "0";
        } else {
            buName = this.mirovikController.mirovikInfo.industry;
        }

        Logger2.log("Analytics", "PR_SponsorPDF_tap_Carousel for " + title + ", listPosition=" + position + ", hotspotId=" + hotspotCode2 + ", industry=" + buName + " ");
    }

    @Override
    public void onSearchActivated(final Activity activity, String source) {
        Logger2.log("Analytics", "PR_Search_Activated " + source);
    }

    @Override
    public void onSignInFormShown() {
        Logger2.log("Analytics", "event_PR_Signin_Form");
    }

    @Override
    public void onSearchScreen(final Activity activity, String query, AnalyticsListener.SearchScope searchScope) {
        // searchScope is concatenated directly, so the enum's constant name is logged rather than
        // getValue(), e.g. Newspaper instead of Issue replica; query and scope print null when
        // null.
        Logger2.log("Analytics", "screen_PR_Search " + query + " on " + searchScope);
    }

    @Override
    public void onSearchResults() {
        Logger2.log("Analytics", "PR_Search_Results");
    }

    @Override
    public void onSearchInterestTabClick() {
        Logger2.log("Analytics", "PR_Search_Interest_Tab_Click");
    }

    @Override
    public void onSignUpScreen(final Activity activity) {
        Logger2.log("Analytics", "screen_auth_sign_up");
    }

    @Override
    public void onWelcomeScreen(final Activity activity) {
        Logger2.log("Analytics", "screen_welcome");
    }

    @Override
    public void onSearchHistoryTermClick() {
        Logger2.log("Analytics", "PR_Search_History_Term_Click");
    }

    @Override
    public void onContentShared(final AnalyticsListener.ShareType type, final String label) {
        // type prints as its constant name, e.g. PR_Shared Campaign followed by the label.
        Logger2.log("Analytics", "PR_Shared " + type + " " + label);
    }

    @Override
    public void onListenScreen(final Activity context, final Publication source) {
        // Only context is checked for null; source is not, so a null source throws at getTitle().
        Intrinsics.checkNotNullParameter(context, "context");
        Logger2.log("Analytics", "screen_PR_Listen " + source.getTitle());
    }

    @Override
    public void onBannerEvent(final AnalyticsListener.BannerType bannerType, final AnalyticsListener.BannerAction action, final AnalyticsListener.BannerSection section) {
        // Uses each enum's getValue(), so (PremiumTrial, Close, ForYou) logs PR_Banner Premium
        // Trial close For You.
        Logger2.log("Analytics", "PR_Banner " + bannerType.getValue() + " " + action.getValue() + " " + section.getValue());
    }

    @Override
    public void onBookmarkChanged(final Article article, final String action) {
        Logger2.log("Analytics", "PR_Bookmark_Changed " + action + " for " + article.buildSlug());
    }

    @Override
    public void onSearchArticleLoaded(int resultsCount, boolean isRecentSelected) {
        // resultsCount prints as a decimal int, e.g. 12 results with no recent entry selected logs
        // PR_Search_Article_Loaded 12 false.
        Logger2.log("Analytics", "PR_Search_Article_Loaded " + resultsCount + " " + isRecentSelected);
    }

    @Override
    public void onOnlineStoriesScreen(final Activity activity) {
        Logger2.log("Analytics", "screen_explore_online_stories");
    }

    @Override
    public void onLogin(final String method, final Service service) {
        // Both arguments must be non-null, though only method appears in the line; saveAccount
        // also lands here.
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(service, "service");
        Logger2.log("Analytics", "event_login method=" + method);
    }

    @Override
    public void onSubscribeToReadClicked(final String extra) {
        Logger2.log("Analytics", "PR_UI_SubscribeToReadButton " + extra);
    }

    @Override
    public void onPaymentInfoAdded() {
        Logger2.log("Analytics", "add_payment_info");
    }

    @Override
    public void onIssueFlowScreen(final Activity activity, final LibraryItem newspaper) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        Logger2.log("Analytics", "screen_PR_Issue_Flow " + newspaper.getIssueName());
    }

    @Override
    public void onTenArticlesFeedThreshold() {
        Logger2.log("Analytics", "PR_Threshold_10articlesFeed");
    }

    @Override
    public void onAccountsScreen(final Activity activity) {
        Logger2.log("Analytics", "screen_PR_Accounts");
    }

    @Override
    public void onSearchPublicationTabClick() {
        Logger2.log("Analytics", "PR_Search_Publication_Tab_Click");
    }

    @Override
    public void onSearchInterestSeeAllClick() {
        Logger2.log("Analytics", "PR_Search_Interest_SeeAll_Click");
    }

    @Override
    public void onPaymentRestored(final String type, final String detail) {
        // type and detail are joined by a single space; either prints null when null.
        Logger2.log("Analytics", "PR_Payment_Restore " + type + " " + detail);
    }

    @Override
    public void onSignUpFormShown() {
        Logger2.log("Analytics", "event_PR_Signup_Form");
    }

    @Override
    public void onArticleTextScreen(final Activity activity, final Article format) {
        Logger2.log("Analytics", "screen_PR_Article_Text " + format.buildSlug());
    }

    @Override
    public void onSearchInterestClick(boolean isRecentSelected) {
        Logger2.log("Analytics", "PR_Search_Interest_Click " + isRecentSelected);
    }

    @Override
    public void onLatestNewsScreen(final Activity activity) {
        Logger2.log("Analytics", "screen_home_latest_news");
    }

    @Override
    public void onFavoriteRemoved(final Publication source) {
        Logger2.log("Analytics", "PR_Favorite_Removed " + source.getTitle());
    }

    @Override
    public void onSearchDropdownClicked(final Activity activity, String query, String source) {
        Logger2.log("Analytics", "PR_Search_Dropdown_Clicked " + query + " " + source);
    }

    @Override
    public void onEcommercePurchase(final double amount, final String currencyCode) {
        // Formats with two decimals in the JVM default locale, rounding half up. For example,
        // 9.999 becomes 10.00, and a locale with a decimal comma gives 4,50 for 4.5. Arrays.copyOf
        // only copies the single-element argument array.
        final String string = String.format("%.2f", Arrays.copyOf(new Object[]{amount}, 1));
        // String.format never returns null, so this check always passes.
        Intrinsics.checkNotNullExpressionValue(string, "java.lang.String.format(format, *args)");
        Logger2.log("Analytics", "ecommerce_purchase " + string + " " + currencyCode);
    }

    @Override
    public void onAddToCart(PurchaseItem purchaseItem, final Publication publication) {
        // Writes space-separated fields in this order: item id, name, category value, price,
        // currency, quantity, value, then the publication's content id, title and category name;
        // isPremium is not written. Example: ("id1", "Daily", Subscription, 4.5, "USD", 1, 4.5)
        // with no publication logs add_to_cart id1 Daily subscription 4.50 USD 1 4.50 <NO
        // CONTENT_ID> <NO CONTENT_NAME> <NO CONTENT_CATEGORY>.
        final StringBuilder builder = new StringBuilder().append("add_to_cart ");
        builder.append(purchaseItem.itemId);
        builder.append(' ');
        builder.append(purchaseItem.itemName);
        builder.append(' ');
        // PurchaseItem's constructor guarantees itemCategory is non-null, so getValue() here
        // cannot meet a null.
        builder.append(purchaseItem.itemCategory.getValue());
        builder.append(' ');
        String s = String.format("%.2f", Arrays.copyOf(new Object[]{purchaseItem.price}, 1));
        Intrinsics.checkNotNullExpressionValue(s, "java.lang.String.format(format, *args)");
        builder.append(s);
        builder.append(' ');
        builder.append(purchaseItem.currency);
        builder.append(' ');
        builder.append(purchaseItem.quantity);
        builder.append(' ');
        s = String.format("%.2f", Arrays.copyOf(new Object[]{purchaseItem.value}, 1));
        Intrinsics.checkNotNullExpressionValue(s, "java.lang.String.format(format, *args)");
        builder.append(s);
        builder.append(' ');
        // Each publication field falls back to fixed text when the publication or that field is
        // null, so a null publication is accepted.
        s = "<NO CONTENT_ID>";
        String s2;
        if (publication != null && (s2 = publication.cid) != null) {
            s = s2;
        }
        builder.append(s);
        builder.append(' ');
        s = "<NO CONTENT_NAME>";
        if (publication != null && (s2 = publication.getTitle()) != null) {
            s = s2;
        }
        builder.append(s);
        builder.append(' ');
        s = "<NO CONTENT_CATEGORY>";
        // category is checked before getAnalyticsName() is called, and a null name from it also
        // falls back to the fixed text.
        if (publication != null && publication.category != null && (s2 = publication.category.getAnalyticsName()) != null) {
            s = s2;
        }
        builder.append(s);
        Logger2.log("Analytics", builder.toString());
    }

    @Override
    public void onLatestIssuesScreen(final Activity activity) {
        Logger2.log("Analytics", "screen_home_latest_issues");
    }

    @Override
    public void onExpiredFreeTrialScreen(final Activity activity) {
        Logger2.log("Analytics", "screen_expired_free_trial");
    }

    @Override
    public void onSocialSignUpScreen(final Activity activity) {
        Logger2.log("Analytics", "screen_auth_social_sign_up");
    }

    @Override
    public void onSearchPublicationClick(boolean isRecentSelected) {
        Logger2.log("Analytics", "PR_Search_Publication_Click " + isRecentSelected);
    }

    @Override
    public void onSearchPublicationSeeAllClick() {
        Logger2.log("Analytics", "PR_Search_Publication_SeeAll_Click");
    }

    @Override
    public void onCatalogScreen(final Activity activity, final String label) {
        Logger2.log("Analytics", "screen_PR_Catalog " + label);
    }

    @Override
    public void onSupplementScreen(final Activity activity) {
        Logger2.log("Analytics", "screen_explore_supplement_screen");
    }

    @Override
    public void onTenIssuesOpenedThreshold() {
        Logger2.log("Analytics", "PR_Threshold_10issuesopen");
    }

    @Override
    public void onNewspaperUpdated(final LibraryItem newspaper) {
    }

    @Override
    public void onNewspaperRemoved(final LibraryItem newspaper) {
    }

    @Override
    public void onSettingsScreen(final Activity activity, final String notifications) {
        Logger2.log("Analytics", "screen_PR_Settings " + notifications);
    }

    @Override
    public void onBundleSubscriptionPurchased() {
        Logger2.log("Analytics", "PR_BundleSubscriptionPurchased");
    }

    @Override
    public void onBillingInfoFormShown() {
        Logger2.log("Analytics", "PR_BillingInfo_Form");
    }

    @Override
    public void onBookmarksScreen(final Activity activity, final Collection collection) {
        // collection.name is read directly; a null collection throws.
        Logger2.log("Analytics", "screen_PR_Bookmarks " + collection.name);
    }
}
