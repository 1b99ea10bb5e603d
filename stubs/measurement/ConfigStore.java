// Stand-in for an obfuscated Google measurement SDK internal (not served by Maven Central); sends no analytics: the downloaded configurations, per app id, as key/value maps. None are
// downloaded here.
package measurement;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    public final Map<String, Map<String, String>> configs = new HashMap<>();
}
