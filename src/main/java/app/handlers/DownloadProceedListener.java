package app.handlers;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import app.di2.ServiceLocator;
import deviceid.UserSettings;
import prefs.PreferenceUtils;

/**
 * Proceed button of the mobile-network download confirmation. The checkbox state becomes the
 * wifi-only preference, the item is marked confirmed so it is not asked about again, and the
 * download action runs.
 */
public final class DownloadProceedListener implements DialogInterface.OnClickListener {
    public final CheckBox checkBox;
    public final LibraryItem item;
    public final Runnable action;

    public DownloadProceedListener(CheckBox checkBox, LibraryItem item, Runnable action) {
        this.checkBox = checkBox;
        this.item = item;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UserSettings settings = ServiceLocator.getInstance().getGeneralInfoProvider();
        // Written before the action runs, so the download reads the new choice.
        PreferenceUtils.putBoolean(settings.preferences, "wifi_only", checkBox.isChecked());
        item.downloadConfirmed = true;
        action.run();
    }
}
