/*
 * When the observed flag is true, shows the onboarding-finished banner for the local store screen
 * through the controller's dialog router, provided the matching preference is set. A false value
 * does nothing and a null value throws.
 */
package publications.hub;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.di2.ServiceLocator;
import app.subscription.OnboardingBannerHelper;
import kotlin.jvm.internal.Intrinsics;

public final class OnboardingBannerObserver<T> implements Observer {
    public final PublicationsHubController controller;

    public OnboardingBannerObserver(PublicationsHubController publicationsHubController) {
        this.controller = publicationsHubController;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            Intrinsics.checkNotNullParameter("DESTINATION_SCREEN_LOCAL_STORE", "screenName");
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
            // The preference key is need_show_onboarding_finished_banner with the screen name
            // appended, so each destination screen has its own flag; a missing key counts as false
            // and shows no banner.
            if (serviceLocator.getGeneralInfoProvider().preferences.getBoolean("need_show_onboarding_finished_bannerDESTINATION_SCREEN_LOCAL_STORE", false)) {
                ServiceLocator serviceLocator2 = ServiceLocator.getInstance();
                Intrinsics.checkNotNullExpressionValue(serviceLocator2, "ServiceLocator.getInstance()");
                Context context = serviceLocator2.applicationContext;
                Intrinsics.checkNotNullExpressionValue(context, "ServiceLocator.getInstance().applicationContext");
                new OnboardingBannerHelper(context).showOnboardingFinishedBanner(this.controller.getDialogRouter(), "DESTINATION_SCREEN_LOCAL_STORE");
            }
        }
    }
}
