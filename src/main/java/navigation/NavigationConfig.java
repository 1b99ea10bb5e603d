package navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import account.payment.AccountSession;
import app.payment.PaymentDialogFragment;
import accounts.AccountsController;
import accounts.EditPersonalInfoController;
import app.articleview.ArchiveFragment;
import app.articleview.BaseController;
import app.articleview.CreatePostController;
import app.articleview.NewsFeedController;
import app.articleview.PaymentConfirmationController;
import app.articleview.PaymentOptionsController;
import app.articleview.SettingsFragment;
import app.articleview.WebViewerFragment;
import app.collection.CollectionController;
import app.di2.ServiceLocator;
import app.home.MoreController;
import app.home.MyLibraryFragment;
import app.home.OrderFragment;
import app.home.PaywallController;
import app.navigation3.Navigator;
import app.onboarding.OnboardingFinishedDialog;
import app.channels.ChannelsFragment;
import app.onboarding4.AuthorizationController;
import app.onboarding5.OnboardingIntroController;
import app.publications.onboarding.HomeController;
import collections.CollectionsFragment;
import deviceid.AppConfig;
import publications.hub.LocalStoreHubController;
import publications.hub.PublicationDetailsController;
import publications.hub.PublicationsFragment;
import publications.hub.PublicationsListController;
import publications.hub.PublicationsSearchController;
import publications.hub.SearchController;

/**
 * The app's screens as the navigation opens them. The app runs in one activity, Main, so every
 * activity class is Main except the issue reader (NewspaperView) and the sign-up screen, the More
 * hub that opens in Main; each flow is a controller pushed
 * on one of Main's routers. Texts and links come from the app config and the app's resources.
 */
public final class NavigationConfig implements Navigator {
    public final AppConfig appConfiguration;

    public NavigationConfig(AppConfig appConfiguration) {
        this.appConfiguration = appConfiguration;
    }

    private static Context context() {
        return ServiceLocator.getInstance().applicationContext;
    }

    private static Bundle orEmpty(Bundle args) {
        return args == null ? new Bundle() : args;
    }

    private static Bundle filterArgs(NewspaperFilter filter) {
        Bundle args = new Bundle();
        args.putParcelable("filter", filter);
        return args;
    }

    // ---- activities --------------------------------------------------------------------------

    @Override
    public Class<?> getSplashActivityClass() {
        return Main.class;
    }

    @Override
    public Class<?> getLoginActivityClass() {
        return Main.class;
    }

    /** The More hub, where the reader signs in or up and reaches the account: a controller in Main. */
    @Override
    public Class<?> getSignupActivityClass() {
        return MoreController.class;
    }

    @Override
    public Class<?> getOnboardingActivityClass() {
        return Main.class;
    }

    @Override
    public Class<?> getMainActivityClass() {
        return Main.class;
    }

    @Override
    public Class<?> getIssueActivityClass() {
        return NewspaperView.class;
    }

    @Override
    public Class<?> getReaderActivityClass() {
        return NewspaperView.class;
    }

    @Override
    public Class<?> getWebActivityClass() {
        return Main.class;
    }

    @Override
    public Class<?> getPaywallActivityClass() {
        return Main.class;
    }

    @Override
    public Class<?> getSearchActivityClass() {
        return Main.class;
    }

    // ---- texts and links ---------------------------------------------------------------------

    @Override
    public String getAppName() {
        return AppConfig.appName;
    }

    /** The authority of the app's own content provider. */
    @Override
    public String getAuthority() {
        return context().getPackageName() + ".provider";
    }

    @Override
    public String getDeepLinkHost() {
        return context().getString(R.string.deeplink_host);
    }

    /** The name of the app's section of the service, the configured service name. */
    @Override
    public String getSectionName() {
        return context().getString(R.string.service_name);
    }

    @Override
    public String getScheme() {
        return context().getString(R.string.scheme);
    }

    /** Where downloaded issues are kept: the app's files directory. */
    @Override
    public String getDownloadsPath() {
        return context().getFilesDir().getAbsolutePath() + "/downloads";
    }

    @Override
    public String getBaseUrl() {
        return "https://" + context().getString(R.string.deeplink_host) + "/";
    }

    @Override
    public String getHelpUrl() {
        return getBaseUrl() + "help";
    }

    @Override
    public String getSupportEmail() {
        return appConfiguration.features.csEmail;
    }

    // ---- flows -------------------------------------------------------------------------------

    @Override
    public BaseController createHomeFlow(Bundle args) {
        return new HomeController(orEmpty(args));
    }

    @Override
    public BaseController createDefaultFlow(Bundle args) {
        return createHomeFlow(args);
    }

    @Override
    public BaseController createAccountFlow(Bundle args) {
        Bundle accountArgs = orEmpty(args);
        // The account of the active service, unless the caller names one.
        com.evsanor.pressreader.android.core.Service active = ServiceLocator.getInstance().getActiveService();
        if (!accountArgs.containsKey("service_id") && active != null) {
            accountArgs.putLong("service_id", active.getId());
        }
        return new AccountsController(accountArgs);
    }

    @Override
    public BaseController createArchiveFlow(Bundle args) {
        return new ArchiveFragment(args);
    }

    @Override
    public BaseController createDownloadFlow(Bundle args) {
        return new MyLibraryFragment();
    }

    /** The reader's clippings: the reading flow in its Bookmarks mode, the reader's collections. */
    @Override
    public BaseController createClipFlow(Bundle args) {
        return new NewsFeedController(new Intent().putExtra("mode", PreviewMode.Bookmarks.name()));
    }

    @Override
    public BaseController createHistoryFlow(Bundle args) {
        return new CollectionController(orEmpty(args));
    }

    @Override
    public BaseController createLibraryFlow(Bundle args) {
        return new MyLibraryFragment();
    }

    @Override
    public BaseController createNotificationFlow(Bundle args) {
        return new SettingsFragment(args);
    }

    @Override
    public BaseController createSettingsFlow(Bundle args) {
        return new SettingsFragment(args);
    }

    /**
     * The bundles dialog; handed a service's plans to pick from ("subscriptions" or "service": showSubscriptions,
     * the account's plans, the hub's trial plans), the plan picker.
     */
    @Override
    public BaseController createSubscriptionFlow(Bundle args) {
        return args != null && (args.containsKey("subscriptions") || args.containsKey("service"))
                ? new AccountSession(args) : new PaymentDialogFragment(orEmpty(args));
    }

    @Override
    public BaseController createPublicationFlow(Bundle args) {
        return new PublicationDetailsController(args);
    }

    @Override
    public BaseController createCatalogFlow(Bundle args) {
        return new LocalStoreHubController(args);
    }

    @Override
    public BaseController createSearchFlow(Bundle args) {
        return new SearchController(orEmpty(args));
    }

    @Override
    public BaseController createSignupFlow(Bundle args) {
        return new AuthorizationController(args);
    }

    @Override
    public BaseController createPaymentFlow(Bundle args) {
        return new PaymentOptionsController(args);
    }

    @Override
    public BaseController createFilterFlow(NewspaperFilter filter) {
        return new PublicationsFragment(filterArgs(filter));
    }

    @Override
    public BaseController createFilteredListFlow(NewspaperFilter filter, boolean filtered) {
        return new PublicationsListController(filterArgs(filter));
    }

    @Override
    public BaseController createFilteredCatalogFlow(NewspaperFilter filter, boolean isGlobal, boolean extendedSearch) {
        return new PublicationsSearchController(filterArgs(filter));
    }

    @Override
    public BaseController createIssueFlow(Bundle args) {
        return new OrderFragment(orEmpty(args));
    }

    @Override
    public BaseController createLoginFlow(Bundle args) {
        return new AuthorizationController(args);
    }

    @Override
    public BaseController createOfflineFlow(boolean enableAutoDownload) {
        return new MyLibraryFragment();
    }

    @Override
    public BaseController createReaderFlow(Bundle args) {
        return new OrderFragment(orEmpty(args));
    }

    /**
     * Restoring purchases: the bundles dialog orders the issue with the store's purchases not ordered
     * yet, and says so when there are none.
     */
    @Override
    public BaseController createRestoreFlow() {
        Bundle args = new Bundle();
        args.putBoolean("restore_purchases", true);
        return new PaymentDialogFragment(args);
    }

    @Override
    public BaseController createShareFlow(Bundle args) {
        return new CreatePostController(orEmpty(args));
    }

    @Override
    public BaseController createUrlFlow(String url) {
        Bundle args = new Bundle();
        args.putString(WebViewerFragment.EXTRA_URL, url);
        return new WebViewerFragment(args);
    }

    @Override
    public BaseController createPaywallInternal(Bundle args) {
        return new PaywallController(args);
    }

    @Override
    public BaseController createIntro(Bundle args) {
        return new OnboardingIntroController(args);
    }

    @Override
    public BaseController createPublicationsPicker(Bundle args) {
        return new ChannelsFragment(orEmpty(args));
    }

    @Override
    public BaseController createConfirmationController(Bundle args) {
        return new PaymentConfirmationController(args);
    }

    /** HOME and SIGN_UP name their screens, LOCAL_STORE the store; any other key names none. */
    @Override
    public BaseController findController(String destination) {
        if ("DESTINATION_SCREEN_HOME".equals(destination)) {
            return createHomeFlow(null);
        }
        if ("DESTINATION_SCREEN_SIGN_UP".equals(destination)) {
            return createSignupFlow(null);
        }
        if ("DESTINATION_SCREEN_LOCAL_STORE".equals(destination)) {
            return new LocalStoreHubController((Bundle) null);
        }
        return null;
    }

    @Override
    public Class<?> getHomeControllerClass() {
        return HomeController.class;
    }

    @Override
    public BaseController createCollectionPicker(Bundle args) {
        return new CollectionsFragment(orEmpty(args));
    }

    /** The premium trial's plans. */
    @Override
    public BaseController createTrialDetails() {
        return new AccountSession(new Bundle());
    }

    @Override
    public BaseController createUserProfile(Bundle args) {
        return new EditPersonalInfoController(orEmpty(args));
    }

    @Override
    public BaseController getController(String guid) {
        return new OnboardingFinishedDialog(guid);
    }

    @Override
    public String getLibraryController() {
        return MyLibraryFragment.class.getName();
    }

    @Override
    public Class<?> getLocalStoreClass() {
        return LocalStoreHubController.class;
    }

    @Override
    public Class<?> localStoreControllerClass() {
        return LocalStoreHubController.class;
    }
}
