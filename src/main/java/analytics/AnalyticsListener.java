/*
 * Defines the analytics event contract. Screen views, taps, purchases, sign-in, sharing and banner
 * events each get one callback, and implementers such as AnalyticsTracker turn each call into a
 * log record. Most nested enums carry a fixed display string through getValue(), which an
 * implementer may write instead of the constant name. PurchaseItem bundles one cart line for
 * onAddToCart. saveAccount is the only method with a body and forwards to onLogin, so an
 * implementer sees a purchase sign-in as an ordinary login.
 */
package analytics;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.reading2.Article;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;


import kotlin.jvm.internal.Intrinsics;

public interface AnalyticsListener {
    void onMySubscriptionsScreen(final Activity activity);

    void onFreeTrialScreen(final Activity activity);

    void onPublicationDetailsScreen(final Activity activity);

    void onMainMenuItem(final String choice);

    void onTrialSubscriptionStarted();

    /**
     * AnalyticsTracker logs type.getValue(), so its line reads Single Copy, Bundle or Subscription
     * rather than the constant name.
     */
    void onPaymentConfirmationDisplayed(final PurchaseType type);

    void onSourceAndFeedOpened();

    void onSignInScreen(final Activity activity);

    void onSingleIssuePurchased();

    void onTranslate(final String language, final String direction);

    void onDownloadedScreen(final Activity activity);

    void onCommentsScreen(final Activity activity, final Article article);

    void onSignUp(final String method);

    void onSplashScreen(final Activity activity);

    void onEmailPermissionChanged(final String dialogType, final boolean isAllowed);

    /**
     * AnalyticsTracker writes only mode and articleCont; article and isVertical reach implementers
     * but not its log line.
     */
    void onStoriesNavigation(String mode, String articleCont, Article article, boolean isVertical);

    void onReplicaPageTracked(final LibraryItem newspaper);

    void onThirtyArticlesFeedThreshold();

    void onReplicaScreen(final Activity activity, LibraryItem newspaper);

    void onFeedFlowScreen(final Activity activity);

    void onFavoriteAdded(final Publication source);

    void onPremiumSubscriptionPurchased();

    void onSearchActivated(final Activity activity, String source);

    void onSignInFormShown();

    void onNewspaperUpdated(final LibraryItem newspaper);

    void onSearchScreen(final Activity activity, String query, SearchScope searchScope);

    void onSignUpScreen(final Activity activity);

    void onWelcomeScreen(final Activity activity);

    void onContentShared(final ShareType type, final String label);

    void onListenScreen(final Activity activity, final Publication source);

    void onBannerEvent(final BannerType bannerType, final BannerAction action, final BannerSection section);

    void onBookmarkChanged(final Article article, final String action);

    void onOnlineStoriesScreen(final Activity activity);

    /**
     * AnalyticsTracker requires service to be non-null, although its log line records only the
     * method.
     */
    void onLogin(final String method, final Service service);

    /** A sign-in made for a purchase, tracked as a login with that method on the account's service. */
    default void saveAccount(final String method, final Service service) {
        onLogin(method, service);
    }

    void onSubscribeToReadClicked(final String extra);

    void onPaymentInfoAdded();

    void onIssueFlowScreen(final Activity activity, final LibraryItem newspaper);

    void onTenArticlesFeedThreshold();

    void onAccountsScreen(final Activity activity);

    void onPaymentRestored(final String type, final String detail);

    void onSignUpFormShown();

    void onArticleTextScreen(final Activity activity, final Article format);

    void onLatestNewsScreen(final Activity activity);

    void onFavoriteRemoved(final Publication source);

    void onSearchDropdownClicked(final Activity activity, String query, String source);

    /**
     * amount is a plain double; AnalyticsTracker rounds it to two decimals in the default locale
     * when logging.
     */
    void onEcommercePurchase(final double amount, final String currencyCode);

    /**
     * publication may be null: AnalyticsTracker then writes fallback text for its content id, name
     * and category instead of failing.
     */
    void onAddToCart(PurchaseItem purchaseItem, final Publication publication);

    void onLatestIssuesScreen(final Activity activity);

    void onExpiredFreeTrialScreen(final Activity activity);

    void onSocialSignUpScreen(final Activity activity);

    void onCatalogScreen(final Activity activity, final String label);

    void onSupplementScreen(final Activity activity);

    void onNewspaperRemoved(final LibraryItem newspaper);

    void onTenIssuesOpenedThreshold();

    void onSettingsScreen(final Activity activity, final String notifications);

    void onBundleSubscriptionPurchased();

    void onBillingInfoFormShown();

    void onBookmarksScreen(final Activity activity, final Collection collection);

    /**
     * getValue() holds the display text, which differs from the constant name for most scopes.
     * AnalyticsTracker.onSearchScreen concatenates the enum itself, so its log shows the constant
     * name, for example Onboarding_Titles rather than Onboarding Publications.
     */
    enum SearchScope {
        ForYou("For You"),
        Publications("Publications"),
        Onboarding_Interest("Onboarding Interests"),
        Onboarding_Titles("Onboarding Publications"),
        Newspaper("Issue replica");

        private final String value;

        SearchScope(final String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * ShareType has no display text, so any logged form is the constant name, for example
     * Campaign.
     */
    enum ShareType {
        Article,
        Issue,
        Comment,
        Campaign;
    }

    /**
     * Immutable record of one cart line: all eight fields are public and final and set only in the
     * constructor, and equals, hashCode and toString cover every one of them. Being nested in an
     * interface, the class is implicitly static.
     */
    public final class PurchaseItem {
        public final double price;
        public final String currency;
        public final int quantity;
        public final double value;
        public final boolean isPremium;
        public final String itemId;
        public final String itemName;
        public final ItemCategory itemCategory;

        public PurchaseItem(final String itemId, final String itemName, final ItemCategory itemCategory, final double price, final String currency, final int quantity, final double value, final boolean isPremium) {
            // Only itemCategory is rejected when null. itemId, itemName and currency may be null,
            // and then print as null in toString and in the add_to_cart line.
            Intrinsics.checkNotNullParameter(itemCategory, "itemCategory");
            this.itemId = itemId;
            this.itemName = itemName;
            this.itemCategory = itemCategory;
            this.price = price;
            this.currency = currency;
            this.quantity = quantity;
            this.value = value;
            this.isPremium = isPremium;
        }

        /**
         * Two items are equal only when all eight fields match. Strings and the category go
         * through a null-tolerant comparison and the doubles through Double.compare, so two NaN
         * prices count as equal while 0.0 and -0.0 do not.
         */
        @Override
        public boolean equals(final Object other) {
            if (this != other) {
                if (other instanceof PurchaseItem) {
                    final PurchaseItem purchaseItem = (PurchaseItem) other;
                    if (Intrinsics.areEqual(this.itemId, purchaseItem.itemId) && Intrinsics.areEqual(this.itemName, purchaseItem.itemName) && Intrinsics.areEqual(this.itemCategory, purchaseItem.itemCategory) && Double.compare(this.price, purchaseItem.price) == 0 && Intrinsics.areEqual(this.currency, purchaseItem.currency)) {
                        if (this.quantity == purchaseItem.quantity && Double.compare(this.value, purchaseItem.value) == 0 && this.isPremium == purchaseItem.isPremium) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Folds the same eight fields as equals, in the same order, with multiplier 31; a null
         * field adds 0, so equal items always hash alike. The category is an enum whose hash is
         * identity based, so results can differ between process runs and should not be persisted.
         */
        @Override
        public int hashCode() {
            final String itemId = this.itemId;
            int result = (itemId != null ? itemId.hashCode() : 0) * 31;
            final String itemName = this.itemName;
            result = (result + (itemName != null ? itemName.hashCode() : 0)) * 31;
            final ItemCategory itemCategory = this.itemCategory;
            result = (result + (itemCategory != null ? itemCategory.hashCode() : 0)) * 31;
            // Each double is reduced to an int by xoring its high and low 32 bits, the same
            // folding Double.hashCode uses. For example, 1.0 has bits 0x3FF0000000000000 and so
            // contributes 0x3FF00000.
            final long priceBits = Double.doubleToLongBits(this.price);
            final String currency = this.currency;
            // Currency and then quantity join here; quantity is added directly as an int, and
            // overflow in any step simply wraps.
            result = (((result + (int) (priceBits ^ priceBits >>> 32)) * 31
                    + (currency != null ? currency.hashCode() : 0)) * 31 + this.quantity) * 31;
            final long valueBits = Double.doubleToLongBits(this.value);
            return (result + (int) (valueBits ^ valueBits >>> 32)) * 31 + (this.isPremium ? 1 : 0);
        }

        /**
         * Lists every field in constructor parameter order. Doubles print in Java's default form,
         * e.g. 4.5 rather than 4.50.
         */
        @Override
        public String toString() {
            final StringBuilder builder = android.support.v4.media.b_2.a("PurchaseItem(itemId=");
            builder.append(this.itemId);
            builder.append(", itemName=");
            builder.append(this.itemName);
            builder.append(", itemCategory=");
            builder.append(this.itemCategory);
            builder.append(", price=");
            builder.append(this.price);
            builder.append(", currency=");
            builder.append(this.currency);
            builder.append(", quantity=");
            builder.append(this.quantity);
            builder.append(", value=");
            builder.append(this.value);
            builder.append(", isPremium=");
            return builder.append(this.isPremium).append(")").toString();
        }
    }

    enum PurchaseType {
        SingleCopy("Single Copy"),
        BundleSubscription("Bundle"),
        PremiumSubscription("Subscription");


        private final String value;

        PurchaseType(final String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * The lower-case values are what AnalyticsTracker.onAddToCart writes for the item category.
     */
    enum ItemCategory {
        Subscription("subscription"),
        SingleCopy("single_copy"),
        Unknown("unknown");

        private final String value;

        ItemCategory(final String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * BannerType, BannerAction and BannerSection are combined in onBannerEvent, whose tracker line
     * joins their three getValue() strings with spaces, e.g. Premium Trial close For You.
     */
    enum BannerType {
        PremiumTrial("Premium Trial"),
        HotSpotServices("HotSpot Services"),
        Personalization("Personalization"),
        PersonalizationCompleted("Personalization Completed");


        private final String value;

        BannerType(final String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    enum BannerAction {
        Close("close"),
        Proceed("proceed"),
        Presented("presented");

        private final String value;

        BannerAction(final String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    enum BannerSection {
        ForYou("For You"),
        Publications("Publications"),
        Accounts("Accounts");

        private final String value;

        BannerSection(final String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }
}
