package app.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import java.util.List;

import app.di2.ServiceLocator;
import app.model.MenuItem;
import settings.CleanupSettings;

/**
 * Applies the storage location picked in the data storage dialog: the default location clears
 * the custom storage dir, any other stores its directory. The preference then shows the picked
 * title. Picking a disabled or the current location only closes the dialog.
 */
public class StorageClickListener implements DialogInterface.OnClickListener {
    public final StorageAdapter adapter;
    public final FragmentActivity activity;
    public final Preference preference;
    public final List<MenuItem> items;

    public StorageClickListener(StorageAdapter adapter, FragmentActivity activity, Preference preference, List<MenuItem> items) {
        this.adapter = adapter;
        this.activity = activity;
        this.preference = preference;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MenuItem item = items.get(which);
        if (item.enabled && !item.checked) {
            CleanupSettings.StorageLocation location = (CleanupSettings.StorageLocation) item.data;
            SharedPreferences.Editor editor = ServiceLocator.getInstance().getGeneralInfoProvider().preferences.edit();
            if (location.isDefault) {
                editor.remove("custom_storage_dir");
            } else {
                editor.putString("custom_storage_dir", location.directory.getAbsolutePath());
            }
            editor.apply();
            for (MenuItem other : items) {
                other.checked = other == item;
            }
            adapter.notifyDataSetChanged();
            preference.setSummary(item.title);
        }
        dialog.dismiss();
    }
}
