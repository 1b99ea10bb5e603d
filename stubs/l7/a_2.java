package l7;

import android.util.Log;

/**
 * Stand-in for the Play billing library's logger (obfuscated name).
 */
public final class a_2 {

    private a_2() {
    }

    /** Logs a warning. */
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
