/*
 * Fans analytics events out to a list of registered listeners. Each override loops over the
 * trackers in list order and calls the same method on each one with the same arguments. Most
 * events reach every tracker. The search-result and sponsor events first filter the list with
 * filterIsInstance, so they reach only trackers that also implement SearchEventListener or
 * SponsorEventListener. The wrappers named trackX, openX and setX let callers report under their
 * own names, and each one lands on one of the forwarded events. The only state is the tracker
 * list, built from the constructor's set and grown by addTracker, plus a weak activity reference
 * that setActivity replaces.
 */
package analytics

import android.app.Activity
import app.reading2.Article
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

/**
 * The class implements all three listener types itself, so an instance registered as a tracker
 * inside another composite also receives the filtered search and sponsor events.
 */
class CompositeAnalyticsTracker(registeredTrackers: Set<AnalyticsListener>) : AnalyticsListener,
    SponsorEventListener, SearchEventListener {

    /**
     * Copies the constructor's set into a list in the set's iteration order, and trackers are
     * called in this order for every event. The set drops duplicates at construction, but the list
     * does not, so a tracker passed to addTracker a second time receives each event twice.
     */
    val trackers = mutableListOf<AnalyticsListener>().apply {
        addAll(registeredTrackers)
    }

    /**
     * Appends after the constructor's trackers, so the new tracker is called last. Only events
     * sent after this call reach it. The result is the list's add result, which for this list is
     * true.
     */
    fun addTracker(tracker: AnalyticsListener) = trackers.add(tracker)

    /** The startup consent was dismissed and sign-in opens: onSignInScreen, under the startup flow's name. */
    fun trackDismiss(activity: Activity?) = onSignInScreen(activity)

    /** onSearchDropdownClicked, under the name the search results use when one is opened. */
    fun trackOpen(activity: Activity, type: String, name: String) = onSearchDropdownClicked(activity, type, name)

    /** onSponsorCarouselTap, under the name the hub uses when a featured document is opened. */
    fun trackDocumentView(activity: Activity?, position: Int, title: String) = onSponsorCarouselTap(activity, position, title)

    /** onBookmarkChanged, under the name the library task uses when it saves an article. */
    fun trackLibraryEvent(article: Article, action: String) = onBookmarkChanged(article, action)

    /** A search of the reading flow was run, as onSearchScreen. */
    fun trackSearch(activity: Activity?, term: String, scope: AnalyticsListener.SearchScope) = onSearchScreen(activity, term, scope)

    /** A collection of bookmarks was shown, as onBookmarksScreen. */
    fun trackCollection(activity: Activity?, collection: Collection?) {
        // onBookmarksScreen takes non-null arguments, so when either the activity or the
        // collection is null, no tracker receives anything. openLibrary reaches the same event
        // without this check because its parameters are already non-null.
        if (activity != null && collection != null) onBookmarksScreen(activity, collection)
    }

    /** An article was added to (or removed from) the library, as trackLibraryEvent. */
    fun trackArticleAction(article: Article, action: String) = trackLibraryEvent(article, action)

    /** Tabs of the search screen, under the names the search screen uses. */
    fun trackPublicationsTabSelected() = onSearchPublicationTabClick()

    /**
     * Goes through onSearchArticleTabClick, so only trackers that are also a SearchEventListener
     * see it. The same holds for every search-screen wrapper here and for setActive,
     * setFromSearch, trackSearchResults and trackSuggestionSearch.
     */
    fun trackStoriesTabSelected() = onSearchArticleTabClick()

    fun trackInterestsTabSelected() = onSearchInterestTabClick()

    /** "See all" links of the search screen's sections. */
    fun trackSeeAllPublications() = onSearchPublicationSeeAllClick()

    /**
     * The stories section is reported under the article event names, as it is for
     * trackStoriesTabSelected.
     */
    fun trackSeeAllStories() = onSearchArticleSeeAllClick()

    fun trackSeeAllInterests() = onSearchInterestSeeAllClick()

    /** An interest picked from the search results (the interests list calls it with false). */
    fun setActive(value: Boolean) = onSearchInterestClick(value)

    /** A publication opened from the search results. */
    fun setFromSearch(value: Boolean) = onSearchPublicationClick(value)

    /** A setting of the account's e-mails changed (newsdigest, promo). */
    fun trackSettingChanged(setting: String, enabled: Boolean) = onEmailPermissionChanged(setting, enabled)

    /** The payment confirmation shown for a purchase of this type. */
    fun trackPurchaseType(type: AnalyticsListener.PurchaseType) = onPaymentConfirmationDisplayed(type)

    /**
     * Each plain override like this one calls the tracker's method of the same name with unchanged
     * arguments. A null activity is passed through as it is, so each tracker must cope with null
     * itself. If a tracker throws, forEach stops, and the trackers after it in the list do not
     * receive the event.
     */
    override fun onMySubscriptionsScreen(activity: Activity?) {
        trackers.forEach { it.onMySubscriptionsScreen(activity) }
    }

    override fun onFreeTrialScreen(activity: Activity?) {
        trackers.forEach { it.onFreeTrialScreen(activity) }
    }

    override fun onPublicationDetailsScreen(activity: Activity?) {
        trackers.forEach { it.onPublicationDetailsScreen(activity) }
    }

    override fun onMainMenuItem(selection: String) {
        trackers.forEach { it.onMainMenuItem(selection) }
    }

    override fun onTrialSubscriptionStarted() {
        trackers.forEach { it.onTrialSubscriptionStarted() }
    }

    override fun onPaymentConfirmationDisplayed(type: AnalyticsListener.PurchaseType) {
        trackers.forEach { it.onPaymentConfirmationDisplayed(type) }
    }

    override fun onSourceAndFeedOpened() {
        trackers.forEach { it.onSourceAndFeedOpened() }
    }

    override fun onSignInScreen(activity: Activity?) {
        trackers.forEach { it.onSignInScreen(activity) }
    }

    override fun onSingleIssuePurchased() {
        trackers.forEach { it.onSingleIssuePurchased() }
    }

    override fun onTranslate(from: String, to: String) {
        trackers.forEach { it.onTranslate(from, to) }
    }

    override fun onDownloadedScreen(activity: Activity?) {
        trackers.forEach { it.onDownloadedScreen(activity) }
    }

    override fun onCommentsScreen(context: Activity, article: Article) {
        trackers.forEach { it.onCommentsScreen(context, article) }
    }

    override fun onSignUp(method: String?) {
        trackers.forEach { it.onSignUp(method) }
    }

    override fun onSplashScreen(activity: Activity?) {
        trackers.forEach { it.onSplashScreen(activity) }
    }

    override fun onEmailPermissionChanged(permission: String, enabled: Boolean) {
        trackers.forEach { it.onEmailPermissionChanged(permission, enabled) }
    }

    override fun onStoriesNavigation(
        action: String?,
        source: String?,
        article: Article?,
        value: Boolean
    ) {
        trackers.forEach { it.onStoriesNavigation(action, source, article, value) }
    }

    /**
     * filterIsInstance builds a new list of the SearchEventListener trackers on every call. A
     * tracker that implements only AnalyticsListener therefore never sees this event. The filtered
     * copy is complete before any tracker is called.
     */
    override fun onSearchArticleTabClick() {
        trackers.filterIsInstance(SearchEventListener::class.java)
            .forEach { it.onSearchArticleTabClick() }
    }

    /**
     * Filtered in the same way, against SponsorEventListener. A tracker that is both a search
     * listener and a sponsor listener receives both kinds of event.
     */
    override fun onSponsorWelcomeTap(activity: Activity, position: Int, title: String) {
        trackers.filterIsInstance(SponsorEventListener::class.java)
            .forEach { it.onSponsorWelcomeTap(activity, position, title) }
    }

    override fun onReplicaPageTracked(libraryItem: LibraryItem?) {
        trackers.forEach { it.onReplicaPageTracked(libraryItem) }
    }

    override fun onSearchArticleSeeAllClick() {
        trackers.filterIsInstance(SearchEventListener::class.java)
            .forEach { it.onSearchArticleSeeAllClick() }
    }

    override fun onThirtyArticlesFeedThreshold() {
        trackers.forEach { it.onThirtyArticlesFeedThreshold() }
    }

    override fun onReplicaScreen(activity: Activity?, newspaper: LibraryItem) {
        trackers.forEach { it.onReplicaScreen(activity, newspaper) }
    }

    override fun onFeedFlowScreen(context: Activity) {
        trackers.forEach { it.onFeedFlowScreen(context) }
    }

    override fun onFavoriteAdded(newspaper: Publication) {
        trackers.forEach { it.onFavoriteAdded(newspaper) }
    }

    override fun onPremiumSubscriptionPurchased() {
        trackers.forEach { it.onPremiumSubscriptionPurchased() }
    }

    override fun onSearchArticleClick(value: Boolean) {
        trackers.filterIsInstance(SearchEventListener::class.java)
            .forEach { it.onSearchArticleClick(value) }
    }

    /**
     * trackDocumentView forwards here, so its calls also reach only sponsor listeners. Unlike
     * onSponsorWelcomeTap, this event accepts a null activity.
     */
    override fun onSponsorCarouselTap(activity: Activity?, position: Int, title: String) {
        trackers.filterIsInstance(SponsorEventListener::class.java)
            .forEach { it.onSponsorCarouselTap(activity, position, title) }
    }

    override fun onSearchActivated(context: Activity, term: String) {
        trackers.forEach { it.onSearchActivated(context, term) }
    }

    override fun onSignInFormShown() {
        trackers.forEach { it.onSignInFormShown() }
    }

    override fun onNewspaperUpdated(newspaper: LibraryItem?) {
        trackers.forEach { it.onNewspaperUpdated(newspaper) }
    }

    /**
     * trackSearch passes its scope argument as contextName. Despite the search name, this event
     * goes to every tracker, not only to search listeners. onSearchActivated and
     * onSearchDropdownClicked behave the same way.
     */
    override fun onSearchScreen(
        activity: Activity?,
        term: String,
        contextName: AnalyticsListener.SearchScope
    ) {
        trackers.forEach { it.onSearchScreen(activity, term, contextName) }
    }

    /**
     * No wrapper in this class forwards to this event, and it reaches only search listeners.
     */
    override fun onSearchResults() {
        trackers.filterIsInstance(SearchEventListener::class.java)
            .forEach { it.onSearchResults() }
    }

    override fun onSearchInterestTabClick() {
        trackers.filterIsInstance(SearchEventListener::class.java)
            .forEach { it.onSearchInterestTabClick() }
    }

    override fun onSignUpScreen(context: Activity) {
        trackers.forEach { it.onSignUpScreen(context) }
    }

    override fun onWelcomeScreen(activity: Activity?) {
        trackers.forEach { it.onWelcomeScreen(activity) }
    }

    /**
     * trackSuggestionSearch leads here, so suggestion searches are counted as history-term clicks
     * and seen only by search listeners.
     */
    override fun onSearchHistoryTermClick() {
        trackers.filterIsInstance(SearchEventListener::class.java)
            .forEach { it.onSearchHistoryTermClick() }
    }

    override fun onContentShared(content: AnalyticsListener.ShareType, title: String) {
        trackers.forEach { it.onContentShared(content, title) }
    }

    /** Same as onContentShared, under the name the gift card reports its shares by. */
    fun track(content: AnalyticsListener.ShareType, title: String) = onContentShared(content, title)

    override fun onListenScreen(context: Activity, newspaper: Publication?) {
        trackers.forEach { it.onListenScreen(context, newspaper) }
    }

    override fun onBannerEvent(
        card: AnalyticsListener.BannerType,
        action: AnalyticsListener.BannerAction,
        context: AnalyticsListener.BannerSection
    ) {
        trackers.forEach { it.onBannerEvent(card, action, context) }
    }

    /**
     * Reached in two hops from trackArticleAction, which calls trackLibraryEvent, which calls
     * this. The action may be null here, although both wrappers take a non-null String.
     */
    override fun onBookmarkChanged(
        article: Article,
        action: String?
    ) {
        trackers.forEach { it.onBookmarkChanged(article, action) }
    }

    /**
     * trackSearchResults forwards its count and flag unchanged. For example,
     * trackSearchResults(12, true) calls onSearchArticleLoaded(12, true) on each search listener
     * and on no other tracker.
     */
    override fun onSearchArticleLoaded(count: Int, value: Boolean) {
        trackers.filterIsInstance(SearchEventListener::class.java)
            .forEach { it.onSearchArticleLoaded(count, value) }
    }

    override fun onOnlineStoriesScreen(activity: Activity?) {
        trackers.forEach { it.onOnlineStoriesScreen(activity) }
    }

    override fun onLogin(method: String, service: Service) {
        trackers.forEach { it.onLogin(method, service) }
    }

    override fun onSubscribeToReadClicked(source: String?) {
        trackers.forEach { it.onSubscribeToReadClicked(source) }
    }

    override fun onPaymentInfoAdded() {
        trackers.forEach { it.onPaymentInfoAdded() }
    }

    override fun onIssueFlowScreen(activity: Activity?, newspaper: LibraryItem) {
        trackers.forEach { it.onIssueFlowScreen(activity, newspaper) }
    }

    override fun onTenArticlesFeedThreshold() {
        trackers.forEach { it.onTenArticlesFeedThreshold() }
    }

    override fun onAccountsScreen(activity: Activity?) {
        trackers.forEach { it.onAccountsScreen(activity) }
    }

    override fun onSearchPublicationTabClick() {
        trackers.filterIsInstance(SearchEventListener::class.java)
            .forEach { it.onSearchPublicationTabClick() }
    }

    override fun onSearchInterestSeeAllClick() {
        trackers.filterIsInstance(SearchEventListener::class.java)
            .forEach { it.onSearchInterestSeeAllClick() }
    }

    override fun onPaymentRestored(id: String?, name: String?) {
        trackers.forEach { it.onPaymentRestored(id, name) }
    }

    override fun onSignUpFormShown() {
        trackers.forEach { it.onSignUpFormShown() }
    }

    override fun onArticleTextScreen(
        activity: Activity?,
        article: Article?
    ) {
        trackers.forEach { it.onArticleTextScreen(activity, article) }
    }

    /**
     * setActive(value) forwards here with the value unchanged. Despite its setter-style name,
     * setActive stores nothing in this class.
     */
    override fun onSearchInterestClick(value: Boolean) {
        trackers.filterIsInstance(SearchEventListener::class.java)
            .forEach { it.onSearchInterestClick(value) }
    }

    override fun onLatestNewsScreen(activity: Activity?) {
        trackers.forEach { it.onLatestNewsScreen(activity) }
    }

    override fun onFavoriteRemoved(newspaper: Publication) {
        trackers.forEach { it.onFavoriteRemoved(newspaper) }
    }

    /**
     * trackOpen maps its arguments by position: its type becomes searchWord and its name becomes
     * term. So trackOpen(a, "x", "y") reports searchWord "x" and term "y" to every tracker.
     */
    override fun onSearchDropdownClicked(context: Activity, searchWord: String?, term: String) {
        trackers.forEach { it.onSearchDropdownClicked(context, searchWord, term) }
    }

    override fun onEcommercePurchase(amount: Double, currency: String) {
        trackers.forEach { it.onEcommercePurchase(amount, currency) }
    }

    override fun onAddToCart(item: AnalyticsListener.PurchaseItem?, source: Publication?) {
        trackers.forEach { it.onAddToCart(item, source) }
    }

    override fun onLatestIssuesScreen(activity: Activity?) {
        trackers.forEach { it.onLatestIssuesScreen(activity) }
    }

    override fun onExpiredFreeTrialScreen(activity: Activity?) {
        trackers.forEach { it.onExpiredFreeTrialScreen(activity) }
    }

    override fun onSocialSignUpScreen(activity: Activity?) {
        trackers.forEach { it.onSocialSignUpScreen(activity) }
    }

    /**
     * setFromSearch arrives here. Like setActive, it keeps no state and only forwards the flag to
     * search listeners.
     */
    override fun onSearchPublicationClick(value: Boolean) {
        trackers.filterIsInstance(SearchEventListener::class.java)
            .forEach { it.onSearchPublicationClick(value) }
    }

    override fun onSearchPublicationSeeAllClick() {
        trackers.filterIsInstance(SearchEventListener::class.java)
            .forEach { it.onSearchPublicationSeeAllClick() }
    }

    override fun onCatalogScreen(activity: Activity?, catalogName: String?) {
        trackers.forEach { it.onCatalogScreen(activity, catalogName) }
    }

    override fun onSupplementScreen(activity: Activity?) {
        trackers.forEach { it.onSupplementScreen(activity) }
    }

    override fun onNewspaperRemoved(currentlySelectedNewspaper: LibraryItem?) {
        trackers.forEach { it.onNewspaperRemoved(currentlySelectedNewspaper) }
    }

    override fun onTenIssuesOpenedThreshold() {
        trackers.forEach { it.onTenIssuesOpenedThreshold() }
    }

    /**
     * It has no override modifier, so no supertype declares this signature. Only code holding a
     * CompositeAnalyticsTracker reference can call it, and its body reads none of its arguments.
     */
    fun onPageViewed(
        type: Publication.Type,
        title: String?,
        issueDate: String,
        issueSlug: String,
        pageNumber: String
    ) {
        // Not forwarded to the registered trackers.
    }

    override fun onSettingsScreen(context: Activity, selection: String?) {
        trackers.forEach { it.onSettingsScreen(context, selection) }
    }

    override fun onBundleSubscriptionPurchased() {
        trackers.forEach { it.onBundleSubscriptionPurchased() }
    }

    override fun onBillingInfoFormShown() {
        trackers.forEach { it.onBillingInfoFormShown() }
    }

    /**
     * Both trackCollection, after its null check, and openLibrary end here. A collection shown
     * through either path is reported identically.
     */
    override fun onBookmarksScreen(context: Activity, collection: Collection) {
        trackers.forEach { it.onBookmarksScreen(context, collection) }
    }

    // The names the screens and listeners report under; each is the event named in its body.

    fun trackPurchase(price: Double, currency: String) = onEcommercePurchase(price, currency)

    /**
     * The recurring and one-time wrappers each map to a single purchase event. A free recurring
     * purchase becomes onTrialSubscriptionStarted, a paid recurring one becomes
     * onPremiumSubscriptionPurchased, and a one-time purchase becomes onSingleIssuePurchased. All
     * three reach every tracker.
     */
    fun trackRecurringFree() = onTrialSubscriptionStarted()

    fun trackRecurringPaid() = onPremiumSubscriptionPurchased()

    fun trackOneTime() = onSingleIssuePurchased()

    /**
     * Same event as trackSettingChanged. Both forward the name and the flag unchanged to
     * onEmailPermissionChanged on every tracker, so trackers cannot tell the two entry points
     * apart.
     */
    fun trackConsent(permission: String, enabled: Boolean) = onEmailPermissionChanged(permission, enabled)

    /**
     * Goes only to search listeners, because onSearchArticleLoaded filters by SearchEventListener.
     */
    fun trackSearchResults(count: Int, value: Boolean) = onSearchArticleLoaded(count, value)

    fun trackSuggestionSearch() = onSearchHistoryTermClick()

    fun openLibrary(activity: Activity, collection: Collection) = onBookmarksScreen(activity, collection)

    fun trackAccountsView(activity: Activity?) = onAccountsScreen(activity)

    /**
     * Reported as onPublicationDetailsScreen. A null activity reaches the trackers as null.
     */
    fun openIssueDate(activity: Activity?) = onPublicationDetailsScreen(activity)

    fun openOnlineStories(activity: Activity?) = onOnlineStoriesScreen(activity)

    fun openSupplements(activity: Activity?) = onSupplementScreen(activity)

    /**
     * The activity that hosts the screen now on show, as the screens report it when they attach.
     * It is held weakly, so the tracker does not keep a finished activity alive.
     */
    var currentActivity: java.lang.ref.WeakReference<Activity>? = null
        /**
         * Only setActivity can change it. The field starts as null, so readers must handle a null
         * field and also a null result from get() once the activity has been collected.
         */
        private set

    /**
     * Each call replaces the previous reference. No method here clears the field, so after the
     * first call it stays non-null, though get() may still return null. Event dispatch in this
     * class never reads it.
     */
    fun setActivity(activity: Activity) {
        currentActivity = java.lang.ref.WeakReference(activity)
    }
}
