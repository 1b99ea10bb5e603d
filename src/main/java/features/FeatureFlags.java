package features;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The set of keys AppInitializer puts on ServiceLocator.cacheManager at startup, built from
 * ServiceRepository.allKeys().
 */
public final class FeatureFlags {

    /**
     * In the order of the list, each key once; it can't be changed.
     */
    public final Set<String> keys;

    private FeatureFlags(Set<String> keys) {
        this.keys = keys;
    }

    /**
     * A null list gives no keys; repeated keys are kept once.
     */
    public static FeatureFlags fromList(List<String> keys) {
        Set<String> set = new LinkedHashSet<>();
        if (keys != null) {
            set.addAll(keys);
        }
        return new FeatureFlags(Collections.unmodifiableSet(set));
    }
}
