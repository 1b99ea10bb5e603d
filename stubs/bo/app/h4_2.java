package bo.app;

import android.content.Context;
import java.util.List;

/**
 * Stand-in for the Braze SDK's internal type (obfuscated name), with the static bodies of its tasks and
 * listeners. It logs nothing, sends nothing and shows no in-app messages: each call does nothing.
 */
public class h4_2 {

    public static void a(Exception exception) { }

    public static void b(Exception exception) { }

    public static void a(p1_2 target, Exception exception) { }

    public static void a(p1_2 target, Void result) { }

    public static void a(Context context, List list, Void result) { }

    public static void b(Context context, List list, Void result) { }
}
