package app.subscription;

import android.content.Context;

import articleview.BannerController;
import app.articleview.BaseController;

import app.ui.clicks.DialogNavigator;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import deviceid.UserSettings;

import app.di2.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

import app.navigation2.ActivityRegistry;

/**
 * Helper for starting Onboarding Banner
 */
public final class OnboardingBannerHelper {

    /**
     * Constructor
     * @param context context
     */
    public OnboardingBannerHelper(Context context) {
        // The context is passed to Intrinsics.checkNotNullParameter and is not stored.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Start Onboarding Banner for the given page
     * @param router router
     * @param guid guid
     */
    public final void showOnboardingFinishedBanner(Router router, String guid) {
        final UserSettings settings = ServiceLocatorHelper.lookup("ServiceLocator.getInstance()");
        // The per-guid flag is cleared before the controller lookup. The banner therefore counts
        // as shown even when no controller or router exists and nothing is displayed.
        settings.preferences.edit().putBoolean("need_show_onboarding_finished_banner" + guid, false).apply();
        final ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        final ActivityRegistry activityRegistry = serviceLocator.getPreferenceStore();
        // A null controller for this guid means no banner is built.
        final BaseController controller = activityRegistry.navigator.getController(guid);
        if(controller != null) {
            final BannerController bannerController = new BannerController(controller);
            // With a null router, the banner controller is created but never shown.
            if (router != null) {
                // 62 marks every optional transaction argument as defaulted
                final RouterTransaction transaction = RouterTransaction.with(bannerController);
                DialogNavigator.showDialog(activityRegistry, true,
                        transaction,
                        router,
                        transaction);
            }
        }
    }
}
