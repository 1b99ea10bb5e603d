package settings;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import app.di2.ServiceLocator;

/**
 * The notifications pane of the settings. Its entries are not in the sources; it shows an empty
 * screen.
 */
public class NotificationSettings extends PreferenceFragmentCompat {

    /** Whether the device reports a location feature, which the location-based settings need. */
    public static final boolean isLocationAvailable = ServiceLocator.getInstance().applicationContext
            .getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(getPreferenceManager().getContext()));
    }
}
