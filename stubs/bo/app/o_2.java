package bo.app;

import android.content.BroadcastReceiver;
import android.content.Intent;

/**
 * Stand-in for the Braze SDK's internal type (obfuscated name), with the static bodies of its tasks and
 * listeners. It logs nothing, sends nothing and shows no in-app messages: each call does nothing.
 */
public class o_2 {

    public static void a(o_2 target, j0_2 event) { }

    public static void b(o_2 target, f0_2 event) { }

    public static void c(o_2 target, e0_2 event) { }

    public static void d(o_2 target, k0_2 event) { }

    public static class b {

        /** Finishes the broadcast at once. */
        public static void a(b handler, Intent intent, y_2 value, BroadcastReceiver.PendingResult pendingResult) {
            if (pendingResult != null) {
                pendingResult.finish();
            }
        }
    }
}
