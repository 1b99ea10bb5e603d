/*
 * Handles a choice in the cleanup-period dialog. It closes the dialog, saves the chosen day count
 * to user settings, and then asks the library provider to run cleanup straight away.
 */
package app.home;

import android.content.DialogInterface;

import app.di2.ServiceLocator;
import deviceid.UserSettings;
import settings.CleanupSettings;

public final class CleanupOptionListener implements DialogInterface.OnClickListener {

    public final CleanupSettings.CleanupOptions options;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int days;
        dialog.dismiss();
        // Index 0 maps to -1, which the menu shows as never, so later rows shift by one: choosing
        // index 2 stores options.values[1].
        days = (which == 0) ? -1 : options.values[which - 1];
        ServiceLocator	instance = ServiceLocator.getInstance();
        UserSettings userSettings=instance.getUserSettings();

        userSettings.setCleanupDays(days);
        ServiceLocator instance1 = ServiceLocator.getInstance();
        instance1.getLibraryProvider().cleanup();
    }

    public CleanupOptionListener(CleanupSettings.CleanupOptions options) {
        this.options = options;
    }
}
