// Stand-in for the Google Analytics SDK (play-services-analytics; its classes are not served by
// Maven Central), under the names the app uses: the common part of the hit builders.
package y5;

import java.util.HashMap;
import java.util.Map;

public class HitBuilder {
    private final Map<String, String> params = new HashMap<>();

    /** Sets a hit parameter. */
    public final void b(String key, String value) {
        if (key != null) {
            params.put(key, value);
        }
    }

    /** Sets a custom dimension, index from 1. */
    public final void c(int index, String dimension) {
        params.put("&cd" + index, dimension);
    }

    /** Builds the hit's parameters. */
    public final Map<String, String> a() {
        return new HashMap<>(params);
    }
}
