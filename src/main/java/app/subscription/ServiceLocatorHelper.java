package app.subscription;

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
}
