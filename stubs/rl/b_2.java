package rl;

/**
 * Stand-in for the Piano ID SDK's holder of its client (obfuscated name). The stand-in counts as set up.
 */
public final class b_2 {

    public static d_2 a = new d_2();

    private b_2() {
    }
}
