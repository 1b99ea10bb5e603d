/*
 * Builds the storage pane from the single preference that storagePreference creates;
 * GeneralSettings appends that same preference to its own screen, so both panes show one entry
 * with identical summary and click handling.
 */
package settings;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.thanthi.dtnext.dtnextapplication.R;

import app.di2.ServiceLocator;
import app.events.MultiCallbackAdapter;

/**
 * The storage pane of the settings: where downloaded issues are kept.
 */
public class StorageSettings extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = getPreferenceManager().getContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        // requireActivity throws if the fragment is not attached to an activity, so the entry is
        // built only while the fragment is attached.
        screen.addPreference(storagePreference(context, requireActivity()));
        setPreferenceScreen(screen);
    }

    /** The data storage path entry: shows the custom dir (or the default) and opens the picker. */
    static Preference storagePreference(Context context, FragmentActivity activity) {
        Preference storage = new Preference(context);
        // The key is fixed, so the entry carries the same key whether StorageSettings or
        // GeneralSettings builds it.
        storage.setKey("custom_storage_dir");
        storage.setTitle(R.string.data_storage_path);
        java.io.File customDir = ServiceLocator.getInstance().getGeneralInfoProvider().customStorageDir;
        // A null custom directory stands for the default location, which is shown by its string
        // resource instead of a path.
        storage.setSummary(customDir != null ? customDir.getAbsolutePath() : context.getString(R.string.default_storage));
        storage.setOnPreferenceClickListener(new MultiCallbackAdapter(activity));
        return storage;
    }
}
