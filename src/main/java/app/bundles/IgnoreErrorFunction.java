/*
 * Maps any throwable to Kotlin's shared empty list, so a failed source can yield an empty result;
 * throws when given null.
 */
package app.bundles;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;

public final class IgnoreErrorFunction<T, R> implements Function {
    public static final IgnoreErrorFunction INSTANCE = new IgnoreErrorFunction<>();

    @Override
    public Object apply(Object o) {
        Intrinsics.checkNotNullParameter((Throwable) o, "it");
        return kotlin.collections.EmptyList.INSTANCE;
    }
}
