package sessions;

import twitter.SessionStore;

/**
 * Stand-in for the Twitter Kit SDK's session monitor: the store it checks, its verifier, its clock and its
 * state (whether it is verifying, and when it last did).
 */
public class SessionMonitor {

    public final SessionStore sessionStore;
    public final SessionVerifier verifier = new SessionVerifier();
    public final MonitorState state = new MonitorState();
    /** The clock: the system's. */
    public final Object clock = new Object();

    public SessionMonitor(SessionStore sessionStore) {
        this.sessionStore = sessionStore;
    }

    /** Whether it is verifying, and when it last verified. */
    public static class MonitorState {

        public boolean verifying;
        public long lastVerifiedAt;
    }
}
