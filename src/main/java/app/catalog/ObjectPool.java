package app.catalog;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps answers of the service in memory until their expiry time. An expired entry is dropped
 * when read. current is the value stored last.
 */
public final class ObjectPool {

    public static final ObjectPool cache = new ObjectPool();

    public final Map<String, Object> values = new HashMap<>();
    public final Map<String, Long> expiries = new HashMap<>();
    public volatile Object current;

    /** The value stored under key, or null when there is none or it has expired. */
    public synchronized Object get(String key) {
        Long expiresAt = expiries.get(key);
        if (expiresAt == null) {
            return null;
        }
        if (System.currentTimeMillis() >= expiresAt) {
            values.remove(key);
            expiries.remove(key);
            return null;
        }
        return values.get(key);
    }

    /** Stores value under key until expiresAt, in milliseconds since the epoch. */
    public synchronized void put(String key, long expiresAt, Object value) {
        values.put(key, value);
        expiries.put(key, expiresAt);
        current = value;
    }
}
