package bo.app;

/**
 * Stand-in for the Braze SDK's internal type (obfuscated name), with the static bodies of its tasks and
 * listeners. It logs nothing, sends nothing and shows no in-app messages: each call does nothing.
 */
public class l3_2 {

    public static void l(l3_2 target, g3_2 value) { }
}
