package app;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The process-wide cache of settings read from the settings content provider. values maps a key
 * to its string (null when the provider has none); the typed caches hold values parsed from it.
 * version changes on every invalidation, so a read that began before one stores nothing.
 * Everything is guarded by the class lock.
 */
public final class ContentSettingsCache {
    public static final Uri contentUri = Uri.parse("content://com.google.android.gsf.gservices");
    /** Set by the content observer when the provider's data changes. */
    public static final AtomicBoolean invalidated = new AtomicBoolean();
    public static HashMap<String, String> values;
    public static Object version;
    public static final HashMap<String, Object> parsedCache = new HashMap<>();
    public static final HashMap<String, Object> typedCache = new HashMap<>();
    public static final HashMap<String, Object> derivedCache = new HashMap<>();
    public static final HashMap<String, Object> overrideCache = new HashMap<>();
    /** Key prefixes read in bulk; none. */
    public static final String[] prefixes = new String[0];

    private ContentSettingsCache() {
    }

    /** Stores the value read for key, unless the cache was invalidated since the read began. */
    public static void store(Object readVersion, String key, String value) {
        synchronized (ContentSettingsCache.class) {
            if (readVersion == version) {
                values.put(key, value);
            }
        }
    }
}
