package prefs;

import android.content.SharedPreferences;

/**
 * Writes a single preference value. Each call applies its own edit, so the new value is visible
 * in memory at once and reaches disk in the background.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putInt(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
