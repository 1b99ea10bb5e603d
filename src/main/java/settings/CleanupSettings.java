package settings;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.thanthi.dtnext.dtnextapplication.R;

import java.io.File;

import app.di2.ServiceLocator;
import app.home.CleanupOptionListener;
import app.tasks2.CallbackAdapter;

/**
 * The cleanup pane of the settings: how long downloaded back issues are kept, and the clearing of
 * the application's data (cache, downloads or everything).
 */
public class CleanupSettings extends PreferenceFragmentCompat {

    public static final String TAG = "CleanupSettings";
    /** Key of the preference that clears the application's data. */
    public static final String KEY = "clear_data";
    /** Key of the preference that sets how long back issues are kept. */
    public static final String KEY_CLEANUP = "cleanup_days";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = getPreferenceManager().getContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);

        Preference cleanup = new Preference(context);
        cleanup.setKey(KEY_CLEANUP);
        cleanup.setTitle(R.string.pref_cleanup);
        cleanup.setSummary(cleanupSummary(context));
        cleanup.setOnPreferenceClickListener(preference -> {
            CleanupOptions options = new CleanupOptions();
            new AlertDialog.Builder(requireActivity(), R.style.Theme_Pressreader_Info_Dialog_Alert)
                    .setTitle(R.string.pref_cleanup)
                    .setSingleChoiceItems(options.labels,
                            options.indexOf(ServiceLocator.getInstance().getUserSettings().getCleanupDays()),
                            (dialog, which) -> {
                                new CleanupOptionListener(options).onClick(dialog, which);
                                preference.setSummary(cleanupSummary(context));
                            })
                    .setNegativeButton(R.string.btn_cancel, null)
                    .show();
            return true;
        });
        screen.addPreference(cleanup);

        Preference clearData = new Preference(context);
        clearData.setKey(KEY);
        clearData.setTitle(R.string.pref_application_data_management);
        clearData.setOnPreferenceClickListener(new CallbackAdapter(requireActivity()));
        screen.addPreference(clearData);

        setPreferenceScreen(screen);
    }

    /** "Cleanup never" for -1, else how many days back issues are kept. */
    static String cleanupSummary(Context context) {
        int days = ServiceLocator.getInstance().getUserSettings().getCleanupDays();
        return days == -1 ? context.getString(R.string.cleanup_never) : context.getString(R.string.keep_back_issues, days);
    }

    /**
     * The choices for keeping back issues: "never" first (stored as -1), then each number of days
     * in values, in the same order as labels.
     */
    public static class CleanupOptions {
        public final int[] values = {1, 3, 7, 14, 30};
        public final String[] labels;

        public CleanupOptions() {
            Context context = ServiceLocator.getInstance().applicationContext;
            labels = new String[values.length + 1];
            labels[0] = context.getString(R.string.cleanup_never);
            for (int i = 0; i < values.length; i++) {
                labels[i + 1] = context.getString(R.string.keep_back_issues, values[i]);
            }
        }

        /** The label index for a stored number of days; -1 when it is none of the choices. */
        public int indexOf(int days) {
            if (days == -1) {
                return 0;
            }
            for (int i = 0; i < values.length; i++) {
                if (values[i] == days) {
                    return i + 1;
                }
            }
            return -1;
        }
    }

    /**
     * A place the downloads can be kept: the directory itself, the storage root it lies on and the
     * title shown for it. Two locations are equal when their directories are.
     */
    public static class StorageLocation {
        public final File directory;
        public final File root;
        public final String title;
        public boolean isDefault;

        public StorageLocation(File directory, File root, String title) {
            this.directory = directory;
            this.root = root;
            this.title = title;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof StorageLocation && directory.getAbsolutePath().equals(((StorageLocation) o).directory.getAbsolutePath());
        }

        @Override
        public int hashCode() {
            return directory.getAbsolutePath().hashCode();
        }
    }
}
