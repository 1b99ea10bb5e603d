package app.homefeed;

/**
 * Shared instance. Its input is ignored and the same value is always returned.
 */
public final class EmptyOnError<T, R> implements yl.h_2 {
    public static final EmptyOnError INSTANCE = new EmptyOnError<>();

    @Override
    public Object apply(Object it) {
        return wm.s_2.a;
    }
}
