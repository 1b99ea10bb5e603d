package settings;

import android.os.Bundle;

/**
 * The one-pane settings of phones: the cleanup and data entries, then the storage path.
 */
public class GeneralSettings extends CleanupSettings {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        getPreferenceScreen().addPreference(
                StorageSettings.storagePreference(getPreferenceManager().getContext(), requireActivity()));
    }
}
