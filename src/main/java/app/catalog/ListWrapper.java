package app.catalog;

import java.util.List;

import functions.Function2;
import sources.IterableSource;

public final class ListWrapper<T, R> implements Function2<List<? extends T>, IterableSource<T>> {
    /**
     * Stateless, so the single INSTANCE is shared.
     */
    public static final ListWrapper INSTANCE = new ListWrapper();

    @Override
    public final IterableSource<T> apply(final List it) {
        return new IterableSource(it);
    }
}
