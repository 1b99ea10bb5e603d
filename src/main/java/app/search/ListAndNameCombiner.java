/*
 * Zip combiner that packs a list and a string into a kotlin Pair, throwing if either is null; it
 * holds no state, so one shared INSTANCE serves every caller.
 */
package app.search;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.BiFunction;

public final class ListAndNameCombiner<T1, T2, R> implements BiFunction {
    public static final ListAndNameCombiner INSTANCE = new ListAndNameCombiner<>();

    @Override
    public Object apply(Object o, Object o1) {
        List t1 = (List) o;
        String t2 = (String) o1;
        Intrinsics.checkNotNullParameter(t1, "");
        Intrinsics.checkNotNullParameter(t2, "");
        return new kotlin.Pair<>(t1, t2);
    }
}
