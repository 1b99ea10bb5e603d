package d2;

import android.content.SharedPreferences;

import prefs.PreferenceUtils;

/**
 * PreferenceUtils.putBoolean under the name the article read tracker calls it by.
 */
public final class BooleanPreferenceWriter {

    private BooleanPreferenceWriter() {
    }

    /** As PreferenceUtils.putBoolean. */
    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        PreferenceUtils.putBoolean(preferences, key, value);
    }
}
