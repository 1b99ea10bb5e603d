package app.bundles;

import e7.Intrinsics;

/**
 * Maps every Throwable to the same fixed value, discarding the error. Input that is not a
 * Throwable fails the cast.
 */
public final class IgnoreErrorFunction<T, R> implements yl.h_2 {
    public static final IgnoreErrorFunction INSTANCE = new IgnoreErrorFunction<>();

    @Override
    public Object apply(Object o) {
        Intrinsics.checkNotNullParameter((Throwable) o, "it");
        return wm.s_2.a;
    }
}
