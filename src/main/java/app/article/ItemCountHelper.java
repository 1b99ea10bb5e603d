package app.article;

import app.di2.ServiceLocator;
import deviceid.UserSettings;
import e7.p_2;

public final class ItemCountHelper {
    public static final int getItemCount(String name, String type, int position) {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        p_2.d(serviceLocator, name);
        UserSettings generalInfoProvider = serviceLocator.getGeneralInfoProvider();
        p_2.d(generalInfoProvider, type);
        // Returns the stored count offset by position. For example, count 5 and position 2 give 7.
        return generalInfoProvider.getCount() + position;
    }
}
