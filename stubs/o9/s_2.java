package o9;

/**
 * Stand-in for Firebase components' OptionalProvider holder: a is the marker a provider holds
 * until its value is set.
 */
public final class s_2 {
    public static final ma.b_2 a = () -> null;

    private s_2() {
    }
}
