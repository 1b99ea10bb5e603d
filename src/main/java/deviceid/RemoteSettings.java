package deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.ServiceRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings the service sends down as name/value pairs (for example
 * HOTSPOT_NOTIFICATION_INTERVAL, NOTIFICATION_SHOW_ON_SWITCH). They are kept in the preferences
 * named after the app, under the "remote." prefix, so they survive a restart.
 */
public class RemoteSettings {

    public final Context context;
    public final ServiceRepository serviceRepository;
    public final Store store;

    public RemoteSettings(Context context, ServiceRepository serviceRepository) {
        this.context = context;
        this.serviceRepository = serviceRepository;
        this.store = new Store(context.getSharedPreferences(AppConfig.appName, Context.MODE_PRIVATE));
    }

    /**
     * "true" (any case) is true; a missing value gives defaultValue.
     */
    public boolean getBoolean(String name, boolean defaultValue) {
        String value = store.getValues().get(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public static final class Store {
        static final String PREFIX = "remote.";
        public final SharedPreferences preferences;

        Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /**
         * The stored values, by name without the prefix.
         */
        public Map<String, String> getValues() {
            HashMap<String, String> values = new HashMap<>();
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                if (entry.getKey().startsWith(PREFIX) && entry.getValue() != null) {
                    values.put(entry.getKey().substring(PREFIX.length()), String.valueOf(entry.getValue()));
                }
            }
            return values;
        }
    }
}
