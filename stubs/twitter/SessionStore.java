package twitter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Twitter Kit SDK's store of sessions by user id. No one is signed in here: nothing is stored,
 * so restoring finds no session.
 */
public class SessionStore {

    public final Map<Long, BaseSession> sessionMap = new ConcurrentHashMap<>();

    /** Loads the stored sessions: there are none. */
    public void restoreAllSessions() {
    }
}
