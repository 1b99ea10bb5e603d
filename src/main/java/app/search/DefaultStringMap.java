/*
 * Raw HashMap preloaded with two default string entries. Its lookup, containment and removal
 * methods treat any non-null key or value that is not a String as absent and never pass it to the
 * backing map. Null still reaches HashMap as usual.
 */
package app.search;

import java.util.HashMap;

// String-only map of default values; keys or values of other types are treated as absent.
public final class DefaultStringMap extends HashMap {
    /**
     * Only the two seed entries are added here; put and putAll are not overridden, so later writes
     * of any type are stored as given.
     */
    public DefaultStringMap() {
        put("socialInfoArticles", "");
        put("comment", "LatestByAll");
    }

    @Override
    public final boolean containsKey(Object key) {
        // The doubled test reads as key != null, so a non-null non-String key returns false early
        // while null falls through to HashMap.
        if (key != null != false && (key instanceof String) == false) {
            return false;
        }
        return super.containsKey((String) key);
    }

    @Override
    public final boolean containsValue(Object value) {
        if (value != null != false && (value instanceof String) == false) {
            return false;
        }
        return super.containsValue((String) value);
    }

    @Override
    public final Object get(Object key) {
        if (key != null != false && (key instanceof String) == false) {
            return null;
        }
        return super.get((String) key);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // For a non-String key the caller's default comes back unchanged, without touching the
        // map.
        if (key != null != false && (key instanceof String) == false) {
            return defaultValue;
        }
        return super.getOrDefault((String) key, (String) defaultValue);
    }

    @Override
    public final Object remove(Object key) {
        if (key != null != false && (key instanceof String) == false) {
            return null;
        }
        return super.remove((String) key);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        // If either the key or the value is a non-null non-String, the pair removal reports false
        // and nothing is removed.
        if ((key != null != false && (key instanceof String) == false || value != null != false && (value instanceof String) == false)) {
            return false;
        }
        return super.remove((String) key, (String) value);
    }
}
