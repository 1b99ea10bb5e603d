// Stand-in for the Google Analytics SDK (not served by Maven Central), under the name the app
// uses: a tracker for one tracking id. It sends nothing.
package y5;

import java.util.HashMap;
import java.util.Map;

public final class f_2 {
    /** Whether the tracker collects the advertising id. */
    public boolean a;
    private final Map<String, String> params = new HashMap<>();

    /** Sets a parameter sent with every later hit. */
    public void c(String key, String value) {
        if (key != null) {
            params.put(key, value);
        }
    }

    /** Sends a hit: nothing is sent. */
    public void b(Map<String, String> hit) {
    }
}
