/*
 * Turns the app's analytics callbacks into Firebase Analytics events. Screen callbacks go through
 * logScreenView, which sends a standard "screen_view" event. Action callbacks build their own
 * Bundle of parameters and call logEvent directly. Every call into the shared firebaseAnalytics
 * handle sits behind a null check, so a tracker built with null records nothing. The constructor
 * also subscribes to account-changed and service-removed bus events, so the current service name
 * is sent again whenever the active service may have changed.
 */
package analytics2;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import events.AccountChangedEvent;
import app.events.ServiceRemovedEvent;

import java.util.Objects;

import app.m0_2;
import app.y0_2;

import kotlin.NoWhenBranchMatchedException;

import app.reading2.Article;
import app.reading2.ArticleBlock;

import kotlin.collections.CollectionsKt;

import analytics.AnalyticsListener;

import app.di2.ServiceLocator;

import bus.EventBus;

/**
 * Keeps no state besides the analytics handle. Callers reach it only through the AnalyticsListener
 * callbacks, the public logScreenView and the static logServiceName.
 */
public final class FirebaseEventTracker implements AnalyticsListener {

    /**
     * May be null. Each method that uses it tests it first, so a null handle turns every callback
     * into a no-op, apart from the argument dereferences noted below.
     */
    public final FirebaseAnalytics firebaseAnalytics;

    public FirebaseEventTracker(final FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
        // The field is assigned before the subscriptions are made, so a handler that runs as soon
        // as it is registered already sees it. The lambdas capture this and the returned
        // subscriptions are discarded, so nothing here ever unsubscribes.
        EventBus.instance
                .listen(AccountChangedEvent.class)
                .subscribe(event -> logServiceName(this));

        // A removed service triggers the same path as an account change, re-reading whichever
        // service is now current.
        EventBus.instance
                .listen(ServiceRemovedEvent.class)
                .subscribe(event -> logServiceName(this));
    }

    // Hands the current service name to the Firebase Analytics worker.
    public static final void logServiceName(final FirebaseEventTracker tracker) {
        // Static and given the tracker explicitly so the bus lambdas can call it with the captured
        // instance.
        final FirebaseAnalytics firebaseAnalytics = tracker.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            // The current service comes from the review provider of the service locator. If there
            // is no current service, the name passed on is null rather than skipped.
            final Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
            final String serviceName = service != null ? service.getName() : null;
            // Reads the internal field a of the Firebase instance. requireNonNull makes an absent
            // value fail here with a NullPointerException instead of inside the task.
            final y0_2 measurement = firebaseAnalytics.a;
            Objects.requireNonNull(measurement);
            // The task receives the measurement object, the name and 0. It is then handed to the
            // executor held in measurement.a instead of being run on the caller's thread.
            final m0_2 task = new m0_2(measurement, serviceName, 0);
            measurement.a.execute(task);
        }
    }

    /**
     * Stores both names under the screen_name and screen_class keys. When screenClass is null, the
     * key holds a null value. For example, onSplashScreen sends screen_view with screen_name
     * "screen_splash" and a null screen_class.
     */
    public final void logScreenView(final String screenName, final String screenClass) {
        if (firebaseAnalytics != null) {
            Bundle b = new Bundle();
            b.putString("screen_name", screenName);
            b.putString("screen_class", screenClass);
            firebaseAnalytics.logEvent("screen_view", b);
        }
    }

    /**
     * The screen callbacks that follow ignore the Activity and differ only in the fixed name they
     * pass, always with a null class.
     */
    @Override
    public void onSplashScreen(final Activity context) {
        logScreenView("screen_splash", null);
    }

    @Override
    public void onWelcomeScreen(final Activity context) {
        logScreenView("screen_welcome", null);
    }

    @Override
    public void onOnlineStoriesScreen(final Activity context) {
        logScreenView("screen_explore_online_stories", null);
    }

    @Override
    public void onSupplementScreen(final Activity context) {
        logScreenView("screen_explore_supplement_screen", null);
    }

    @Override
    public void onPublicationDetailsScreen(final Activity context) {
        logScreenView("screen_explore_publication_details", null);
    }

    @Override
    public void onLatestNewsScreen(final Activity context) {
        logScreenView("screen_home_latest_news", null);
    }

    @Override
    public void onLatestIssuesScreen(final Activity context) {
        logScreenView("screen_home_latest_issues", null);
    }

    @Override
    public void onSignUpScreen(final Activity context) {
        logScreenView("screen_auth_sign_up", null);
    }

    @Override
    public void onSignInScreen(final Activity context) {
        logScreenView("screen_auth_sign_in", null);
    }

    @Override
    public void onSocialSignUpScreen(final Activity context) {
        logScreenView("screen_auth_social_sign_up", null);
    }

    /**
     * Form-shown events carry no parameters, so a null Bundle is passed.
     */
    @Override
    public void onSignInFormShown() {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("PR_Signin_Form", null);
        }
    }

    @Override
    public void onSignUpFormShown() {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("PR_Signup_Form", null);
        }
    }

    @Override
    public void onPaymentInfoAdded() {
        if (firebaseAnalytics != null) {
            // Uses the library's predefined payment-info event name rather than a custom one.
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, null);
        }
    }

    @Override
    public void onBillingInfoFormShown() {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("PR_BillingInfo_Form", null);
        }
    }

    @Override
    public void onPaymentConfirmationDisplayed(final PurchaseType purchaseType) {
    }

    @Override
    public void onFreeTrialScreen(final Activity context) {
        logScreenView("screen_free_trial", null);
    }

    @Override
    public void onExpiredFreeTrialScreen(final Activity context) {
        logScreenView("screen_expired_free_trial", null);
    }

    @Override
    public void onMySubscriptionsScreen(final Activity context) {
        // Unlike the earlier screens, this sets both a display name and a custom class.
        logScreenView("My Subscription", "PR_MySubscriptions");
    }

    @Override
    public void onReplicaScreen(final Activity activity, final LibraryItem newspaper) {
        // newspaper and its issue must be non-null. They are dereferenced before logScreenView
        // checks the analytics handle, so a null throws even when analytics is off.
        logScreenView(newspaper.getIssue().getSlug(), "PR_Replica");
    }

    @Override
    public void onPaymentRestored(final String serviceName, final String id) {
        if (firebaseAnalytics != null) {
            Bundle b = new Bundle();
            b.putString("content_id", serviceName);
            b.putString("content_name", id);
            firebaseAnalytics.logEvent("PR_Payment_Restore", b);
        }
    }

    /**
     * Records the standard purchase event, with the price as a double value and the currency code
     * as given.
     */
    @Override
    public void onEcommercePurchase(final double price, final String currency) {
        if (firebaseAnalytics != null) {
            Bundle b = new Bundle();
            b.putDouble(FirebaseAnalytics.Param.VALUE, price);
            b.putString(FirebaseAnalytics.Param.CURRENCY, currency);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, b);
        }
    }

    @Override
    public void onAddToCart(final PurchaseItem purchasedItem,
                            final Publication publication) {
        if (firebaseAnalytics != null) {
            Bundle b = new Bundle();
            // The item fields are copied as they are, so purchasedItem and its itemCategory must
            // be non-null. The publication, by contrast, may be null.
            b.putString(FirebaseAnalytics.Param.ITEM_ID, purchasedItem.itemId);
            b.putString(FirebaseAnalytics.Param.ITEM_NAME, purchasedItem.itemName);
            b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,
                    purchasedItem.itemCategory.getValue());
            b.putDouble(FirebaseAnalytics.Param.PRICE, purchasedItem.price);
            b.putString(FirebaseAnalytics.Param.CURRENCY, purchasedItem.currency);
            b.putInt(FirebaseAnalytics.Param.QUANTITY, purchasedItem.quantity);
            b.putDouble(FirebaseAnalytics.Param.VALUE, purchasedItem.value);
            // Each content_* parameter falls back to an empty string when the publication or the
            // needed field is null, so all three keys are always present. For example, a
            // publication with id "p1", a null title and no category gives "p1", "" and "".
            String contentId;
            if (publication == null || (contentId = publication.id) == null) {
                contentId = "";
            }
            b.putString("content_id", contentId);
            String contentName;
            if (publication == null || (contentName = publication.getTitle()) == null) {
                contentName = "";
            }
            b.putString("content_name", contentName);
            String contentCategory = "";
            if (publication != null) {
                // Both the category and its analytics name are checked for null, so
                // content_category is either that name or the empty string set above.
                Publication.Category category = publication.category;
                if (category != null) {
                    String analyticsName = category.getAnalyticsName();
                    if (analyticsName != null) {
                        contentCategory = analyticsName;
                    }
                }
            }
            b.putString("content_category", contentCategory);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, b);
        }
    }

    @Override
    public void onLogin(final String method, final Service service) {
        if (firebaseAnalytics != null) {
            Bundle b = new Bundle();
            // Only the method string is logged, under the library's standard method parameter.
            b.putString(FirebaseAnalytics.Param.METHOD, method);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, b);
        }
    }

    @Override
    public void onSignUp(final String method) {
        if (firebaseAnalytics != null) {
            Bundle b = new Bundle();
            b.putString(FirebaseAnalytics.Param.METHOD, method);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, b);
        }
    }

    @Override
    public void onNewspaperUpdated(final LibraryItem newspaper) {

    }

    @Override
    public void onNewspaperRemoved(final LibraryItem newspaper) {

    }

    @Override
    public void onTrialSubscriptionStarted() {

    }

    @Override
    public void onPremiumSubscriptionPurchased() {

    }

    @Override
    public void onBundleSubscriptionPurchased() {

    }

    @Override
    public void onSingleIssuePurchased() {

    }

    @Override
    public void onEmailPermissionChanged(final String type, final boolean value) {
    }

    @Override
    public void onSubscribeToReadClicked(final String source) {
    }

    @Override
    public void onSourceAndFeedOpened() {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("PR_SourceAndFeed", new Bundle());
        }
    }

    @Override
    public void onReplicaPageTracked(final LibraryItem item) {
    }

    @Override
    public void onFeedFlowScreen(final Activity activity) {
        // The feed screen has a fixed display name; the Activity is not read.
        logScreenView("For You", "PR_Feed_Flow");
    }

    @Override
    public void onIssueFlowScreen(final Activity activity, final LibraryItem newspaper) {
        // Same precondition as the replica screen: newspaper and its issue are dereferenced before
        // any null check.
        logScreenView(newspaper.getIssue().getSlug(), "PR_Issue_Flow");
    }

    @Override
    public void onArticleTextScreen(final Activity context, final Article item) {
        // The screen name is the article's built slug, so item must be non-null.
        logScreenView(item.buildSlug(), "PR_Article_Text");
    }

    @Override
    public void onSearchScreen(final Activity activity, final String query, final SearchScope searchScope) {
        // For example, query "tax" with a scope value "all" gives "Search Results for tax (all)".
        // A null query appears as the text "null", through Java string concatenation.
        logScreenView("Search Results for " + query + " (" + searchScope.getValue() + ")", "PR_Search");
    }

    @Override
    public void onSearchActivated(final Activity activity, final String source) {
        if (firebaseAnalytics != null) {
            Bundle b = new Bundle();
            // The source argument is logged under the key "term".
            b.putString("term", source);
            firebaseAnalytics.logEvent("PR_Search_Activated", b);
        }
    }

    @Override
    public void onAccountsScreen(final Activity activity) {
        logScreenView("Accounts", "PR_Accounts");
    }

    @Override
    public void onCatalogScreen(final Activity activity, final String query) {
        logScreenView(query, "PR_Catalog");
    }

    @Override
    public void onSettingsScreen(final Activity activity, final String query) {
        // For example, query "Audio" gives the screen name "Section - Audio".
        logScreenView("Section - " + query, "PR_Settings");
    }

    @Override
    public void onFavoriteRemoved(final Publication publication) {
        if (firebaseAnalytics != null) {
            Bundle b = new Bundle();
            // publication is dereferenced only inside the guard, so null causes a failure only
            // when analytics is present.
            b.putString("title", publication.getTitle());
            firebaseAnalytics.logEvent("PR_Favorite_Removed", b);
        }
    }

    @Override
    public void onFavoriteAdded(final Publication publication) {
        if (firebaseAnalytics != null) {
            Bundle b = new Bundle();
            b.putString("title", publication.getTitle());
            firebaseAnalytics.logEvent("PR_Favorite_Added", b);
        }
    }

    @Override
    public void onListenScreen(final Activity context, final Publication publication) {
        // Builds the name from the publication title, so publication must be non-null even when
        // analytics is null.
        logScreenView("Listen to " + publication.getTitle(), "PR_Listen");
    }

    @Override
    public void onSearchDropdownClicked(final Activity activity, final String type, final String value) {
        if (firebaseAnalytics != null) {
            Bundle b = new Bundle();
            b.putString("type", type);
            b.putString("name", value);
            firebaseAnalytics.logEvent("PR_Search_Dropdown_Clicked", b);
        }
    }

    @Override
    public void onContentShared(final ShareType type, final String title) {
        if (firebaseAnalytics != null) {
            Bundle b = new Bundle();
            // name() logs the enum constant's declared name, not a display value.
            b.putString("content", type.name());
            b.putString("title", title);
            firebaseAnalytics.logEvent("PR_Shared", b);
        }
    }

    @Override
    public void onCommentsScreen(final Activity activity, final Article article) {
        logScreenView("Comments list for " + article.buildSlug(), "PR_Comments");
    }

    @Override
    public void onBannerEvent(final BannerType type, final BannerAction action, final BannerSection section) {
        if (firebaseAnalytics != null) {
            Bundle b = new Bundle();
            // Each banner enum contributes its getValue() string, so all three arguments must be
            // non-null.
            b.putString("card", type.getValue());
            b.putString("action", action.getValue());
            b.putString("context", section.getValue());
            firebaseAnalytics.logEvent("PR_Banner", b);
        }
    }

    @Override
    public void onDownloadedScreen(final Activity activity) {
        logScreenView("Downloaded", "PR_Downloaded");
    }

    @Override
    public void onBookmarksScreen(final Activity activity, final Collection collection) {
        // Uses the collection's name field, so collection must be non-null before the analytics
        // check.
        logScreenView("Bookmarks - " + collection.name, "PR_Bookmarks");
    }

    @Override
    public void onMainMenuItem(final String item) {
        if (firebaseAnalytics != null) {
            Bundle b = new Bundle();
            // The chosen menu item is logged as given under "selection".
            b.putString("selection", item);
            firebaseAnalytics.logEvent("PR_Main_Menu", b);
        }
    }

    @Override
    public void onStoriesNavigation(final String type,
                                    final String movement,
                                    final Article article,
                                    final boolean suportsStories) {
        String eventName;
        // Only the exact string "swipe" selects the swipe event; any other value, including a
        // different case, logs the navigate event. A null type throws a NullPointerException from
        // the string switch.
        switch (type) {
            case "swipe":
                eventName = "BE_Stories_Swipe";
                break;
            default:
                eventName = "BE_Stories_Navigate";
        }
        // The section name falls back in order: the article's section name, then the first
        // selected id, then the first tag name, then the empty string. For example, a null
        // section, empty selectedIds and tagNames ["World"] give "World". selectedIds has no null
        // test, so it must be non-null.
        String sectionName = article.getSectionName() != null ?
                article.getSectionName() :
                !article.selectedIds.isEmpty() ?
                        CollectionsKt.first(article.selectedIds) :
                        article.tagNames != null && !article.tagNames.isEmpty() ?
                                CollectionsKt.first(article.tagNames) :
                                "";
        String suffix;
        if (suportsStories) {
            suffix = "";
        } else {
            if (suportsStories) {
                throw new NoWhenBranchMatchedException();
            }
            suffix = "";
        }
        sectionName = sectionName + "" + suffix;
        if (firebaseAnalytics != null) {
            Bundle b = new Bundle();
            b.putString("direction", movement);
            b.putString("section_name", sectionName);
            b.putString("article_date", article.getDateString());
            // A missing title block is logged as a null value, not omitted.
            ArticleBlock articleBlock = article.getTitle();
            b.putString("article_title", articleBlock != null ? articleBlock.text : null);
            // The kicker's text is stored under the "author" key. It is null when resolveKicker
            // returns nothing.
            articleBlock = article.resolveKicker();
            b.putString("author", articleBlock != null ? articleBlock.text : null);
            // Both issue fields become null when the article has no issue, so the keys are present
            // either way.
            b.putString("issue_date", article.issue != null ?
                    article.issue.getIssueDate() : null);
            b.putString("issue_title", article.issue != null ?
                    article.issue.getTitle() : null);
            firebaseAnalytics.logEvent(eventName, b);
        }
    }

    @Override
    public void onTranslate(final String from, final String to) {
        if (firebaseAnalytics != null) {
            Bundle b = new Bundle();
            b.putString("from", from);
            // The source and target languages are logged unchanged, under "from" and "to".
            b.putString("to", to);
            firebaseAnalytics.logEvent("PR_Translate", b);
        }
    }

    @Override
    public void onTenIssuesOpenedThreshold() {

    }

    @Override
    public void onTenArticlesFeedThreshold() {

    }

    @Override
    public void onThirtyArticlesFeedThreshold() {

    }

    @Override
    public void onBookmarkChanged(final Article article, final String action) {
        if (firebaseAnalytics != null) {
            Bundle b = new Bundle();
            // The article is identified by its built slug under "title", so article must be
            // non-null when analytics is present.
            b.putString("title", article.buildSlug());
            b.putString("action", action);
            firebaseAnalytics.logEvent("PR_Bookmark_Changed", b);
        }
    }
}
