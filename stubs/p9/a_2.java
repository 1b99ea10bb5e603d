package p9;

/**
 * Stand-in for Crashlytics' analytics event logger: b is the receiver events are passed on to.
 */
public class a_2 {
    public final r9.a_2 b;

    public a_2(r9.a_2 b) {
        this.b = b;
    }
}
