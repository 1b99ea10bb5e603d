/*
 * Wraps a whole list in an Observable that emits it once as a single item and then completes. This
 * lets a Single of a list continue as an Observable through flatMapObservable.
 */
package library;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;

import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public final class GenreListMapper<T, R> implements Function {
    public static final GenreListMapper INSTANCE = new GenreListMapper<>();

    @Override
    public Object apply(Object o) {
        List it = (List) o;
        Intrinsics.checkNotNullParameter(it, "it");
        return new ObservableJust<>(it);
    }
}
