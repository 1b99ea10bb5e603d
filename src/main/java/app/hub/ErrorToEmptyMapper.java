package app.hub;

/**
 * Ignores its input and always returns wm.s_2.a, the same value restricted setups get.
 */
public final class ErrorToEmptyMapper<T, R> implements yl.h_2 {
    public static final ErrorToEmptyMapper INSTANCE = new ErrorToEmptyMapper<>();

    @Override
    public Object apply(Object var1) {
        return wm.s_2.a;
    }
}
