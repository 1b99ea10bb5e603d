// Stand-in for an obfuscated Google Play services internal (not served by Maven Central): one
// session's state, with the info naming it and its session id.
package sessions;

public class SessionState {
    public final Info info;
    public final int sessionId;

    public SessionState(String name, int sessionId) {
        this.info = new Info(name);
        this.sessionId = sessionId;
    }

    /** What the session is: its name. */
    public static class Info {
        public final String name;

        public Info(String name) {
            this.name = name;
        }
    }
}
