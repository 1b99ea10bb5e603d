/*
 * Flattens a list of root genres into an Observable that emits each element in order and then
 * completes, so each root can be handled on its own downstream. An empty list completes at once
 * without emitting anything.
 */
package library;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.internal.operators.observable.ObservableFromIterable;

import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public final class RootGenresMapper<T, R> implements Function {
    public static final RootGenresMapper INSTANCE = new RootGenresMapper<>();

    @Override
    public Object apply(Object o) {
        List rootGenres = (List) o;
        Intrinsics.checkNotNullParameter(rootGenres, "rootGenres");
        return new ObservableFromIterable<>(rootGenres);
    }
}
