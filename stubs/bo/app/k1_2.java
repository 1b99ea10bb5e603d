package bo.app;

import android.content.Context;

/**
 * Stand-in for the Braze SDK's internal type (obfuscated name), with the static bodies of its tasks and
 * listeners. It logs nothing, sends nothing and shows no in-app messages: each call does nothing.
 */
public class k1_2 {

    public static void a(Context context) { }
}
