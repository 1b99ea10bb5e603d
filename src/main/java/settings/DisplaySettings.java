package settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/**
 * The display pane of the settings. Its entries are not in the sources; it shows an empty screen.
 */
public class DisplaySettings extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(getPreferenceManager().getContext()));
    }
}
