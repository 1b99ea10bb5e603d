package w7;

import android.content.Context;

/**
 * Stand-in for a shrunk SDK helper under its short name, which ServiceLocator calls with the
 * application context while it sets up the request paths. Which SDK it came from isn't known and
 * nothing reads what it returns (XmlRequest.networkClient), so it builds nothing.
 */
public final class a_2 {
    public static Object a(Context context) {
        return null;
    }
}
