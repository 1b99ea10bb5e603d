// Stand-in for an obfuscated Google Play services internal (not served by Maven Central): the
// registry of session states by key. Nothing registers sessions here, so it stays empty.
package sessions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionRegistry {
    public final Map<Object, SessionState> states = new ConcurrentHashMap<>();
}
