// Stand-in for the Google Analytics SDK (not served by Maven Central), under the name the app
// uses: the analytics instance that makes trackers.
package y5;

import android.content.Context;

public final class a_2 {
    private static a_2 instance;

    private a_2() {
    }

    /** The analytics instance of the application. */
    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** A new tracker for the tracking id. */
    public f_2 b(String trackingId) {
        return new f_2();
    }
}
