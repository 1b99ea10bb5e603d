package app.tracking;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The keys of the trackers the app was started with, in registration order, each once.
 */
public final class TrackerRegistry {
    public final Set<String> keys = Collections.synchronizedSet(new LinkedHashSet<>());

    public void register(String key) {
        keys.add(key);
    }
}
