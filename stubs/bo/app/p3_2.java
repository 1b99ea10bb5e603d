package bo.app;

import java.util.List;

/**
 * Stand-in for the Braze SDK's internal type (obfuscated name), with the static bodies of its tasks and
 * listeners. It logs nothing, sends nothing and shows no in-app messages: each call does nothing.
 */
public class p3_2 {

    public static Object a(p3_2 target) { return null; }

    public static void b(p3_2 target, b2_2 event) { }

    public static void c(p3_2 target, List list) { }
}
