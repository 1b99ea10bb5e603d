/*
 * Returns the user's text scale setting plus the given offset, read from the service locator's
 * general info provider.
 */
package app.article;

import app.di2.ServiceLocator;
import deviceid.UserSettings;
import kotlin.jvm.internal.Intrinsics;

public final class ItemCountHelper {
    public static final int getItemCount(String name, String type, int position) {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        // name and type serve only as the messages of the not-null checks. With text scale 2 and
        // position 3 the result is 5.
        Intrinsics.checkNotNullExpressionValue(serviceLocator, name);
        UserSettings generalInfoProvider = serviceLocator.getGeneralInfoProvider();
        Intrinsics.checkNotNullExpressionValue(generalInfoProvider, type);
        return generalInfoProvider.getTextScale() + position;
    }
}
