/*
 * Gets the user settings from the service locator and checks that neither the locator nor the
 * settings is null. The two strings only name the expressions in the failure message.
 */
package app.core;

import app.di2.ServiceLocator;
import deviceid.UserSettings;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsKt {
    public static UserSettings getUserSettings(String locatorExpression, String settingsExpression) {
        ServiceLocator locator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(locator, locatorExpression);
        UserSettings settings = locator.getGeneralInfoProvider();
        Intrinsics.checkNotNullExpressionValue(settings, settingsExpression);
        return settings;
    }
}
