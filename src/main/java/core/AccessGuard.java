package core;

import android.os.SystemClock;

/**
 * Guards actions that open a screen or a dialog against repeated taps: an action is allowed
 * only when no other guarded action was allowed during the last half second.
 */
public final class AccessGuard {
    public static final long INTERVAL_MS = 500L;
    public static long lastAllowed;

    private AccessGuard() {
    }

    public static synchronized boolean isAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (lastAllowed != 0L && now - lastAllowed < INTERVAL_MS) {
            return false;
        }
        lastAllowed = now;
        return true;
    }
}
