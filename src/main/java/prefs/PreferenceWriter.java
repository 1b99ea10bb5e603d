package prefs;

import android.content.SharedPreferences;

/**
 * The reading settings' name for PreferenceUtils' single-value writes: each call applies its own
 * edit.
 */
public final class PreferenceWriter {

    private PreferenceWriter() {
    }

    public static void putInt(SharedPreferences preferences, String key, int value) {
        PreferenceUtils.putInt(preferences, key, value);
    }
}
