package app.subscription;

import deviceid.UserSettings;

import app.di2.ServiceLocator;

import e7.p_2;

/**
 * Looks up the general info provider through the service locator.
 */
public final class ServiceLocatorHelper {

    /**
     * Returns the locator's general info provider; source is only handed to p_2.d together with
     * the locator.
     */
    public static UserSettings lookup(String source) {
        final ServiceLocator serviceLocator = ServiceLocator.getInstance();
        p_2.d(serviceLocator, source);
        return serviceLocator.getGeneralInfoProvider();
    }
}
