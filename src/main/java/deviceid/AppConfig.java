/*
 * Holds one build's configuration as a tree of plain flag groups, one nested class per area of the
 * app, each created once as a final field of the instance with its defaults set where the field is
 * declared. Simple on/off areas share the Section class, whose default is the constructor
 * argument, while richer areas get their own class. Fields are public and, apart from the group
 * references, not final, so code holding the instance can change a flag and every later reader of
 * that instance sees it. The constructor reads the package name and the screen's smallest width
 * from the Context. The Links and Branding groups compute their values on each call rather than
 * storing them.
 */
package deviceid;

import android.content.Context;

import ads2.AdUnit;
import ads2.Placement;
import ads2.Position;
import com.evsanor.pressreader.android.core.net.ServiceEndpoints;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's configuration: which features, tabs, screens and flows this build offers. Each group
 * holds the flags that one part of the app reads; the values are the build's defaults and stay
 * for the whole process (one instance comes from the component).
 */
public final class AppConfig {

    /**
     * Name of the app's shared preferences file. ServiceLocator sets it before anything reads the
     * preferences.
     */
    public static String appName = "Newsstand";

    /**
     * Used by both FeedSettings.feedType and Prefs.feedType, each defaulting to
     * PublicationsRSSFeed.
     */
    public enum FeedType { None, Collections, PublicationsRSSFeed }

    /**
     * Type of Prefs.sortMode, which starts at Default.
     */
    public enum SortMode { Default, Date, Alternative }

    /**
     * Type of UserInfo.userType, which starts at Free.
     */
    public enum UserType { Free, Subscriber }

    /**
     * Type of OnlineView.kind; None is the default of each Session's online view.
     */
    public enum ViewKind { None, More }

    /**
     * Type of Account.mode, which defaults to Custom.
     */
    public enum Mode { None, Custom }

    /**
     * Type of Subscriptions.provider, which starts at None, independently of Store.googleEnabled.
     */
    public enum Provider { None, Google }

    /**
     * Type of Articles.accessType, which defaults to Free.
     */
    public enum AccessType { Free, RequiresLogin, RequiresSubscription }

    /**
     * Type of ReadingSettings.homeScreen, which defaults to Default.
     */
    public enum HomeScreen { Default, Bookmarks }

    /** A part of the app that is either on or off. */
    public static final class Section {
        /**
         * Not final, so an area can be switched on or off after construction even though the field
         * holding the Section is final.
         */
        public boolean enabled;

        /**
         * Package-private, so Sections are made only inside this package; each area's default is
         * the argument given in the field declarations below.
         */
        Section(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * The ads of this build: on, with the ad units that the ads code stores and reads as its
     * config (AdManager), one per slot: the home feed's top and bottom banners and the article
     * interstitial, shown after the second article opened in the pager, then after every fifth,
     * at most twice a session.
     */
    public static final class Ads {
        /**
         * Ads start switched on; the unit list is independent of this flag.
         */
        public boolean enabled = true;
        /**
         * Arrays.asList gives a fixed-size list: set() works, but add() or remove() throws
         * UnsupportedOperationException, so units can be swapped, not added or dropped.
         */
        public final List<AdUnit> units = Arrays.asList(
                new AdUnit.BannerAd("home-top", Placement.HOME, Position.TOPFIXED),
                new AdUnit.BannerAd("home-bottom", Placement.HOME, Position.BOTTOM),
                new AdUnit.InterstitialAd("article-interstitial", Placement.ARTICLE, Position.INTERSTITIAL,
                        2, 5, 2, Collections.singletonList(new Pair<>(320, 480))));
    }

    /**
     * The broadest group; booleans without an initializer start false by Java's defaults, so for
     * example premium, booksEnabled and commentsEnabled are off.
     */
    public static final class Features {
        public boolean remoteSearchEnabled = true;
        public boolean interestsEnabled;
        public boolean isAccountEnabled = true;
        public boolean isSignInOptional = true;
        public boolean isSubscriptionsEnabled;
        public boolean creditCardEnabled = true;
        public boolean manageSubscriptionEnabled;
        public String csEmail = "support@example.org";
        public String csPhone = "";
        public boolean premium;
        public boolean newspapersEnabled = true;
        public boolean booksEnabled;
        public boolean hotspotsEnabled;
        public boolean showCovers = true;
        public boolean bookServicesEnabled = true;
        /**
         * Kept apart from ServiceConfig.mirovikEnabled, which each service carries for itself;
         * setting one doesn't change the other.
         */
        public boolean mirovikEnabled;
        public boolean gdprEnabled = true;
        public boolean subscriptionRequired = true;
        public boolean signUpDisabled;
        public boolean homeDisabled;
        public boolean authEnabled = true;
        public boolean restrictPremium;
        public boolean similarArticlesEnabled = true;
        public boolean settingsEnabled = true;
        public boolean disableHyphenation;
        public boolean commentsEnabled;
        public boolean commentStatsEnabled;
        /**
         * Off by default, as are the other uninitialized booleans in this group.
         */
        public boolean autoRefresh;
    }

    public static final class Gigya {
        public String screenSet = "";
        public String startScreen = "";
    }

    public static final class SearchSettings {
        public boolean isEnabled = true;
    }

    public static final class FeatureSettings {
        public boolean isEnabled = true;
        public boolean isArticlesForYouEnabled;
        /** The redesigned screens: the hub offers the trial as a dialog. */
        public boolean isRedesigned;
    }

    /** The web banner at the top of the publications toolbar. */
    public static final class SkiplySettings {
        public boolean isEnabled;
    }

    public static final class NetworkSettings {
        public boolean assumeConnected;
    }

    public static final class FeedSettings {
        /**
         * A separate field from Prefs.feedType with the same default; changing one leaves the
         * other as it was.
         */
        public FeedType feedType = FeedType.PublicationsRSSFeed;
        public boolean useCardLayout = true;
    }

    public static final class LoginSettings {
        public boolean redirectEnabled;
        /** The library tab opens the login activity instead of home. */
        public boolean libraryAsHome;
        public String redirectUrl = "";
    }

    public static final class NavigationFlags {
        public boolean customNavigation;
    }

    public static final class TabFlags {
        /**
         * Only showExit and showLocalStore start off; the other four tabs default to shown.
         */
        public boolean showExit;
        public boolean showHome = true;
        public boolean showLocalStore;
        public boolean showLibrary = true;
        public boolean showSignIn = true;
        public boolean showMore = true;
    }

    public static final class UserInfo {
        /**
         * The defaults describe a free, logged-out, unauthorized user until code sets otherwise.
         */
        public UserType userType = UserType.Free;
        public boolean isLoggedIn;
        public boolean authorized;
        public boolean enabled;
    }

    public static final class Prefs {
        public SortMode sortMode = SortMode.Default;
        public FeedType feedType = FeedType.PublicationsRSSFeed;
        public boolean enabled = true;
    }

    public static final class Favorites {
        public boolean onlyFavorites;
        public boolean enabled = true;
    }

    public static final class Subscriptions {
        public boolean isActive;
        public boolean enabled;
        /**
         * Defaults to None even though Store.googleEnabled defaults to true; the two are
         * independent fields.
         */
        public Provider provider = Provider.None;
        public boolean readOnly;
        public String externalLink = "";
    }

    /** Whether an order shows the account status (plan and remaining credits) before going on. */
    public static final class Subscription {
        public boolean showAccountStatus = true;
    }

    /** The default country's subscribe page; empty when it has none. */
    public static final class DefaultCountry {
        public String subscribeUrl = "";
    }

    public static final class OnlineView {
        public ViewKind kind = ViewKind.None;
        public String url = "";
        public String title = "";
    }

    public static final class Session {
        public boolean isRestricted;
        public String pageId = "";
        /**
         * Each Session builds its own OnlineView, so two AppConfig instances never share one.
         */
        public OnlineView onlineView = new OnlineView();
    }

    public static final class ReaderFlags {
        public boolean isEnabled;
    }

    public static final class NavFlags {
        public boolean isHidden;
        public boolean isSettingsAllowed = true;
    }

    public static final class SupportConfig {
        public boolean isCustomerServiceEnabled = true;
    }

    public static final class Onboarding {
        public boolean enabled = true;
        public boolean hideTryForFree;
        /**
         * An int, so it starts at 0.
         */
        public int type;
    }

    public static final class Account {
        /** Custom: the home shows this account's feed, or the latest news when it names none; None shows no feed. */
        public Mode mode = Mode.Custom;
        public String accountId = "";
        public String collectionId = "";
        public String collectionName = "";
        public boolean isLoggedIn;
        public boolean isTrial;
        public boolean inAppPurchases;
        public boolean signUpDisabled;
        /** Web page where the account is managed; empty when it is managed in the app. */
        public String manageUrl = "";
        /** True when accounts are managed by an outside system rather than in the app. */
        public boolean managedExternally;
    }

    public static final class AppSettings {
        public boolean restricted;
        public boolean offlineMode;
        public boolean offlineEnabled = true;
        public boolean blocked;
    }

    public static final class Coupons {
        /**
         * An int starting at 1.
         */
        public int minTrialDays = 1;
    }

    public static final class Payment {
        public boolean enabled;
        /**
         * Starts empty and, unlike Ads.units, is a growable ArrayList, so ids can be added.
         */
        public List<String> productIds = new ArrayList<>();
    }

    public static final class AuthFlags {
        public boolean signInAvailable = true;
        public boolean fullVersion = true;
    }

    public static final class Library {
        public boolean showLimitedPublicationsWarning;
    }

    public static final class Sdk {
        public boolean canAddAccount = true;
    }

    public static final class Authorization {
        public boolean hideAccountActions;
        public boolean socialSigninEnabled = true;
        /**
         * Off by default, like hideAccountActions; socialSigninEnabled is the one flag here that
         * starts on.
         */
        public boolean multiHostAllowed;
    }

    /** Whether the account screen hides its automatic delivery settings. */
    public static final class Delivery {
        public boolean autoDeliveryHidden;
    }

    public static final class Navigation {
        public boolean hideBackButton;
    }

    public static final class CollectionsConfig {
        public boolean enabled = true;
        public String trendingCategory = "";
        public String profileId = "";
        public boolean offline;
    }

    public static final class Bookmarks {
        public boolean pageSetsEnabled = true;
        public boolean collectionsDialogEnabled = true;
    }

    public static final class CommentSettings {
        public boolean opinionsEnabled;
    }

    public static final class ConfigFlags {
        public boolean restrictedMode;
        public boolean hotspotDisabled;
        public boolean isCustom;
        public boolean isDefault;
    }

    public static final class OemParams {
        public String socialProfileId = "";
        public boolean isTrialServiceSetWithPin;
    }

    public static final class TrackingConfig {
        public boolean enabled;
        public String trackingId = "";
    }

    public static final class Config {
        /**
         * Off by default; licenseCheckEnabled is on.
         */
        public boolean reloadOnAttach;
        /** The library's issues open only while their download licence holds (LicenseChecker). */
        public boolean licenseCheckEnabled = true;
    }

    public static final class VersionOptions {
        public boolean useSdkVersion;
    }

    /** The pages the sign-in agreement links to, on the content service's host (XmlRequest.serverPaths). */
    public static final class Links {
        public String getTermsOfUseUrl() {
            // Builds the string on every call from ServiceEndpoints.getDefault(), so it follows
            // whatever that returns at call time; the path is appended directly with no separator
            // added.
            return ServiceEndpoints.getDefault() + "pages/terms-of-use";
        }

        public String getPrivacyUrl() {
            // Same construction as getTermsOfUseUrl, with the privacy path.
            return ServiceEndpoints.getDefault() + "pages/privacy";
        }

        public String getFairUsageUrl() {
            // Same construction as getTermsOfUseUrl, with the fair-usage path.
            return ServiceEndpoints.getDefault() + "pages/fair-usage";
        }
    }

    public static final class CatalogSettings {
        public boolean freeIssuesEnabled = true;
        /**
         * Starts empty; as a HashSet it keeps no order and a cid added twice is held once.
         */
        public Set<String> sampleIssueCids = new HashSet<>();
    }

    public static final class ReadingSettings {
        public boolean observeSessionEvents;
        public boolean keepScreenOn;
        public boolean useDeviceFont;
        public boolean showArticleCard = true;
        public String activationUrlFormat = "";
        /**
         * Defaults to Default; Bookmarks is the other choice.
         */
        public HomeScreen homeScreen = HomeScreen.Default;
        public boolean useAppLogo;
        public boolean popupEnabled;
        public boolean bundlesEnabled;
    }

    public static final class Downloads {
        public boolean ignoreWifiOnly;
    }

    public static final class TextSettings {
        public boolean useSystemFont;
    }

    public static final class Publications {
        public boolean useCustomOrder;
    }

    public static final class Billing {
        public boolean inAppPurchasesEnabled = true;
    }

    public static final class AccountSettings {
        public boolean signInLocked;
    }

    public static final class RegistrationSettings {
        public boolean signUpHidden;
    }

    public static final class MyLibrary {
        public boolean hideBackButton;
        public boolean disabled;
    }

    public static final class OrderSettings {
        public boolean calendarDisabled;
    }

    public static final class Store {
        // The store the in-app purchases are bought in; an order hands its purchase on to the service.
        public boolean googleEnabled = true;
    }

    /** Customer service contacts. */
    public static final class RetryListener {
        public String phone = "";
        public String email = "support@example.org";
    }

    /** A card that the build pays with; with none, the subscriptions screen shows the account's card. */
    public static final class PaymentInfo {
        /**
         * Starts empty, the case in which the group's comment says the account's card is shown.
         */
        public String cardNumber = "";
    }

    public static final class NewspaperProvider {
        public boolean cardLayoutEnabled = true;
    }

    public static final class DeviceInfo {
        public boolean isTablet;
    }

    public static final class Accounts {
        public boolean disableTrialDialog;
        public String forgotPasswordUrl = "";
        public boolean signInOnly;
        public boolean brandedApp;
    }

    public static final class Social {
        public boolean commentsEnabled;
    }

    public static final class General {
        public boolean analyticsEnabled;
        public boolean favoritesEnabled = true;
    }

    public static final class ThirdParty {
        public String pianoEndpoint = "";
        public String pianoAid = "";
        public String gigyaApiKey = "";
    }

    public static final class CatalogConfig {
        public boolean sortByOrder;
    }

    public static final class Articles {
        public boolean paywall;
        public AccessType accessType = AccessType.Free;
        public boolean showSource = true;
        public boolean showMoreInIssue = true;
        public boolean showHashtags;
        public boolean hashtagPrefix = true;
    }

    public static final class Fonts {
        public boolean systemFont;
    }

    public static final class PelriDor {
        public boolean darkTheme;
        public boolean replicaOnly;
    }

    public static final class ArticleDetails {
        public boolean separateScreen;
    }

    public static final class Branding {
        /** Small icon of the app's notifications. */
        public int getNotificationIcon() {
            // Returns the platform's built-in download-done status bar icon rather than an app
            // resource.
            return android.R.drawable.stat_sys_download_done;
        }
    }

    public static final class Credits {
        /** Credits are shown only below this count. */
        public int displayLimit = 1000;
    }

    public static final class AutoDownloadPrompt {
        /** How many times the prompt shows in one interval; 0 or less never shows it. */
        public int maxShows = 3;
        /**
         * Length in days of the interval that maxShows counts within: by default at most 3 shows
         * per 7 days.
         */
        public int intervalDays = 7;
    }

    /**
     * Each AppConfig builds its own group objects, so groups are never shared between instances;
     * the references are final but their contents can change.
     */
    public final Ads ads = new Ads();
    public final Gigya gigya = new Gigya();
    public final Features features = new Features();
    public final PaymentInfo paymentInfo = new PaymentInfo();
    public final SearchSettings searchSettings = new SearchSettings();
    public final FeatureSettings featureSettings = new FeatureSettings();
    public final SkiplySettings skiplySettings = new SkiplySettings();
    public final NetworkSettings network = new NetworkSettings();
    public final FeedSettings feedSettings = new FeedSettings();
    /**
     * Section fields give their default right here: webLayout starts off.
     */
    public final Section webLayout = new Section(false);
    public final LoginSettings loginSettings = new LoginSettings();
    public final NavigationFlags navigationFlags = new NavigationFlags();
    public final TabFlags tabFlags = new TabFlags();
    public final UserInfo userInfo = new UserInfo();
    /**
     * deviceFlags starts on.
     */
    public final Section deviceFlags = new Section(true);
    public final Prefs prefs = new Prefs();
    public final Favorites favorites = new Favorites();
    public final Subscriptions subscriptions = new Subscriptions();
    public final Subscription subscription = new Subscription();
    public final DefaultCountry defaultCountry = new DefaultCountry();
    /**
     * Starts on, while Features.hotspotsEnabled starts off, ConfigFlags.hotspotDisabled starts
     * false and hotspotMap starts off; these are independent fields, each read on its own.
     */
    public final Section hotspot = new Section(true);
    public final Session session = new Session();
    public final ReaderFlags readerFlags = new ReaderFlags();
    public final NavFlags navFlags = new NavFlags();
    public final SupportConfig supportConfig = new SupportConfig();
    public final Onboarding onboarding = new Onboarding();
    public final Account account = new Account();
    public final Section toolbarConfig = new Section(true);
    public final AppSettings settings = new AppSettings();
    public final Coupons coupons = new Coupons();
    public final Payment payment = new Payment();
    public final Section purchase = new Section(false);
    public final AuthFlags authFlags = new AuthFlags();
    public final Library library = new Library();
    public final Sdk sdk = new Sdk();
    public final Authorization authorization = new Authorization();
    public final Navigation navigation = new Navigation();
    public final Delivery delivery = new Delivery();
    public final CollectionsConfig collections = new CollectionsConfig();
    public final Bookmarks bookmarks = new Bookmarks();
    public final CommentSettings commentSettings = new CommentSettings();
    public final ConfigFlags configFlags = new ConfigFlags();
    public final OemParams oemParams = new OemParams();
    public final TrackingConfig tracking = new TrackingConfig();
    public final Config config = new Config();
    public final VersionOptions versionOptions = new VersionOptions();
    public final Links links = new Links();
    public final CatalogSettings catalogSettings = new CatalogSettings();
    public final ReadingSettings reading = new ReadingSettings();
    public final Downloads downloads = new Downloads();
    public final TextSettings textSettings = new TextSettings();
    public final Publications publications = new Publications();
    public final Section search = new Section(true);
    public final Billing billing = new Billing();
    public final Section findAccess = new Section(false);
    public final AccountSettings accountSettings = new AccountSettings();
    public final Section signInSettings = new Section(true);
    public final RegistrationSettings registrationSettings = new RegistrationSettings();
    public final MyLibrary myLibrary = new MyLibrary();
    public final OrderSettings orderSettings = new OrderSettings();
    public final Section generalInfo = new Section(false);
    public final Store store = new Store();
    public final Section customCatalog = new Section(false);
    /**
     * Holds the customer service phone and email in a RetryListener group; these are separate from
     * Features.csPhone and Features.csEmail, so changing one pair leaves the other as it was.
     */
    public final RetryListener customerService = new RetryListener();
    public final NewspaperProvider newspaperProvider = new NewspaperProvider();
    public final DeviceInfo deviceInfo = new DeviceInfo();
    /**
     * Starts on; OrderSettings.calendarDisabled is a separate flag and starts false.
     */
    public final Section calendar = new Section(true);
    public final Accounts accounts = new Accounts();
    public final AutoDownloadPrompt autoDownloadPrompt = new AutoDownloadPrompt();
    public final Section splashScreen = new Section(true);
    public final Section textToSpeech = new Section(true);
    public final Section migration = new Section(false);
    public final Social social = new Social();
    public final Section hotspotMap = new Section(false);
    public final General general = new General();
    public final ThirdParty thirdParty = new ThirdParty();
    /**
     * Starts off, while Billing.inAppPurchasesEnabled starts on and Account.inAppPurchases starts
     * false; three independent fields.
     */
    public final Section inAppPurchases = new Section(false);
    public final CatalogConfig catalog = new CatalogConfig();
    public final Articles articles = new Articles();
    public final Fonts fonts = new Fonts();
    public final PelriDor pelriDor = new PelriDor();
    public final ArticleDetails articleDetails = new ArticleDetails();
    public final Branding branding = new Branding();
    public final Credits credits = new Credits();
    public final Section oem = new Section(false);
    public final Section explorer = new Section(false);
    public final Section client = new Section(false);
    public final Section preload = new Section(false);

    /** The app's package name. */
    public final String applicationId;

    /**
     * Private and final with constant values, so nothing can change them after construction.
     */
    private final boolean localStoreEnabled = true;
    private final boolean localStoreOnly = false;

    /**
     * Needs a Context only while constructing; the tablet check reads the configuration once, so a
     * smallest width of 600 gives a tablet and 599 does not, and a later configuration change
     * leaves isTablet as it was.
     */
    public AppConfig(Context context) {
        // The instance's only final String, taken from the Context's package name.
        applicationId = context.getPackageName();
        // Tablets are devices whose smallest width is at least 600dp.
        deviceInfo.isTablet = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Returns the constant localStoreEnabled, which is true in this build.
     */
    public boolean isLocalStoreEnabled() {
        return localStoreEnabled;
    }

    /** True when the local store is the app's only catalogue, so the hub is not home. */
    public boolean isLocalStoreOnly() {
        // Requires both flags, so only-mode also implies the store is enabled; with localStoreOnly
        // false this returns false.
        return localStoreEnabled && localStoreOnly;
    }
}
