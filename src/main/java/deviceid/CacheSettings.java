package deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Watches the app's preferences (named AppConfig.appName) and publishes the key of each changed
 * setting on events.events, so the caches that depend on them can follow.
 */
public class CacheSettings {

    public final SharedPreferences preferences;
    public final Events events = new Events();
    /**
     * Kept in a field: SharedPreferences holds its listeners weakly.
     */
    final SharedPreferences.OnSharedPreferenceChangeListener listener =
            (prefs, key) -> {
                if (key != null) {
                    events.events.onNext(key);
                }
            };

    public CacheSettings(Context context) {
        preferences = context.getSharedPreferences(AppConfig.appName, Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public static final class Events {
        public final PublishSubject<String> events = PublishSubject.create();
    }
}
