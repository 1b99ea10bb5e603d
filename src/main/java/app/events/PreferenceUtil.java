/*
 * Saves a string under a key. apply updates memory at once and writes to disk in the background.
 */
package app.events;

import android.content.SharedPreferences;

public final class PreferenceUtil {
    public static void savePreference(SharedPreferences sharedPreferences, String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
