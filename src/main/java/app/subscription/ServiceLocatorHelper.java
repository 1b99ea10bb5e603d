package app.subscription;

import com.evsanor.pressreader.android.core.Service;

import deviceid.AppConfig;
import deviceid.UserSettings;

import app.di2.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Looks up the general info provider through the service locator.
 */
public final class ServiceLocatorHelper {

    /**
     * Returns the locator's general info provider; source is only handed to Intrinsics.checkNotNullExpressionValue together with
     * the locator.
     */
    public static UserSettings lookup(String source) {
        final ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, source);
        return serviceLocator.getGeneralInfoProvider();
    }

    /** The current service, as ServiceHelper.getService; looked up on each call. */
    public static Service getService() {
        return ServiceLocator.getInstance().getReviewProvider().getCurrent();
    }

    /** The locator's app settings. */
    public static AppConfig getAppSettings() {
        return ServiceLocator.getInstance().getAppSettings();
    }
}
