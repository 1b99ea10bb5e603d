/*
 * Wraps a list in an IterableSource as an RxJava map step; the shared INSTANCE holds no state.
 */
package app.catalog;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;
import sources.IterableSource;

public final class ListWrapper<T, R> implements Function<List<? extends T>, IterableSource<T>> {
    public static final ListWrapper INSTANCE = new ListWrapper();

    @Override
    public final IterableSource<T> apply(final List it) {
        return new IterableSource(it);
    }
}
