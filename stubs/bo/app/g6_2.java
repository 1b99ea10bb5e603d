package bo.app;

/**
 * Stand-in for the Braze SDK's internal type (obfuscated name), with the static bodies of its tasks and
 * listeners. It logs nothing, sends nothing and shows no in-app messages: each call does nothing.
 */
public class g6_2 {

    public static void a(g6_2 target, r4_2 request, s5_2 name, long timeout) { }

    public static void b(g6_2 target, r4_2 request, s5_2 name, long timeout) { }

    public static void c(g6_2 target, m0_2 event) { }

    public static void d(g6_2 target, l0_2 event) { }
}
