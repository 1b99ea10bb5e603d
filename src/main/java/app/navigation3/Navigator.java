/*
 * Declares what a concrete app supplies so shared code can reach its screens and settings: Class
 * objects for its activities, strings such as the app name, scheme and URLs, and factory methods
 * that build BaseController instances. Most factories take an Android Bundle; a few take a
 * NewspaperFilter, a boolean flag, a URL string or nothing at all. As an interface it holds no
 * state and requires no call order, so every result, including whether a value may be null,
 * depends on the implementation.
 */
package app.navigation3;

public interface Navigator {
    /**
     * Activity screens come back as Class objects, not instances; the wildcard type leaves the
     * interface no way to check that each one really is an Activity.
     */
    public Class<?> getSplashActivityClass();

    public Class<?> getLoginActivityClass();

    public Class<?> getSignupActivityClass();

    public Class<?> getOnboardingActivityClass();

    public Class<?> getMainActivityClass();

    public Class<?> getIssueActivityClass();

    public Class<?> getReaderActivityClass();

    public Class<?> getWebActivityClass();

    public Class<?> getPaywallActivityClass();

    public Class<?> getSearchActivityClass();

    /**
     * Plain string settings of the app; the interface makes no promise about null or empty values,
     * so callers get whatever the implementation returns.
     */
    public String getAppName();

    public String getAuthority();

    public String getDeepLinkHost();

    public String getSectionName();

    public String getScheme();

    public String getDownloadsPath();

    public java.lang.String getBaseUrl();

    public java.lang.String getHelpUrl();

    public java.lang.String getSupportEmail();

    /**
     * Each create method returns a BaseController chosen and built by the implementation from its
     * input; the interface does not say whether a call yields a fresh instance or a shared one.
     */
    public app.articleview.BaseController createHomeFlow(android.os.Bundle args);

    public app.articleview.BaseController createDefaultFlow(android.os.Bundle args);

    public app.articleview.BaseController createAccountFlow(android.os.Bundle args);

    public app.articleview.BaseController createArchiveFlow(android.os.Bundle args);

    public app.articleview.BaseController createDownloadFlow(android.os.Bundle args);

    public app.articleview.BaseController createClipFlow(android.os.Bundle args);

    public app.articleview.BaseController createHistoryFlow(android.os.Bundle args);

    public app.articleview.BaseController createLibraryFlow(android.os.Bundle args);

    public app.articleview.BaseController createNotificationFlow(android.os.Bundle args);

    public app.articleview.BaseController createSettingsFlow(android.os.Bundle args);

    public app.articleview.BaseController createSubscriptionFlow(android.os.Bundle args);

    public app.articleview.BaseController createPublicationFlow(android.os.Bundle args);

    public app.articleview.BaseController createCatalogFlow(android.os.Bundle args);

    public app.articleview.BaseController createSearchFlow(android.os.Bundle args);

    public app.articleview.BaseController createSignupFlow(android.os.Bundle args);

    public app.articleview.BaseController createPaymentFlow(android.os.Bundle args);

    /**
     * The filter-based factories take a NewspaperFilter in place of a Bundle; the later two add
     * boolean flags whose effect is left to the implementation.
     */
    public app.articleview.BaseController createFilterFlow(com.evsanor.pressreader.android.core.catalog.NewspaperFilter filter);

    public app.articleview.BaseController createFilteredListFlow(com.evsanor.pressreader.android.core.catalog.NewspaperFilter filter, boolean filtered);

    public app.articleview.BaseController createFilteredCatalogFlow(com.evsanor.pressreader.android.core.catalog.NewspaperFilter filter, boolean isGlobal, boolean extendedSearch);

    public app.articleview.BaseController createIssueFlow(android.os.Bundle args);

    public app.articleview.BaseController createLoginFlow(android.os.Bundle args);

    /**
     * One of the few factories without a Bundle: it gets a single flag, and createRestoreFlow
     * below takes no input at all.
     */
    public app.articleview.BaseController createOfflineFlow(boolean enableAutoDownload);

    public app.articleview.BaseController createReaderFlow(android.os.Bundle args);

    public app.articleview.BaseController createRestoreFlow();

    public app.articleview.BaseController createShareFlow(android.os.Bundle args);

    /**
     * Takes the target address as a plain string rather than inside a Bundle.
     */
    public app.articleview.BaseController createUrlFlow(java.lang.String url);

    /** The paywall shown inside the app, with its days left of free trial in args. */
    public app.articleview.BaseController createPaywallInternal(android.os.Bundle args);

    public app.articleview.BaseController createIntro(android.os.Bundle args);

    public app.articleview.BaseController createPublicationsPicker(android.os.Bundle args);

    public app.articleview.BaseController createConfirmationController(android.os.Bundle args);

    /** The controller that a destination key such as "DESTINATION_SCREEN_HOME" names. */
    public app.articleview.BaseController findController(java.lang.String destination);

    /** The home controller class; it declares a constructor taking a Bundle. */
    public Class<?> getHomeControllerClass();

    public app.articleview.BaseController createCollectionPicker(android.os.Bundle args);

    public app.articleview.BaseController createTrialDetails();

    public app.articleview.BaseController createUserProfile(android.os.Bundle args);

    /** The onboarding-finished banner for guid, or null when there is none. */
    public app.articleview.BaseController getController(java.lang.String guid);

    /** The name that "forceOpenViewController" carries to open the library. */
    public java.lang.String getLibraryController();

    /**
     * Paired with localStoreControllerClass below, which may return null; this method's contract
     * says nothing about null.
     */
    public Class<?> getLocalStoreClass();

    /** The local store controller, or null when the app has none. */
    public Class<?> localStoreControllerClass();
}
