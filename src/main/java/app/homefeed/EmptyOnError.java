/*
 * Error-to-value mapper shared through INSTANCE that swaps any error for an empty list.
 */
package app.homefeed;

import io.reactivex.rxjava3.functions.Function;

public final class EmptyOnError<T, R> implements Function {
    public static final EmptyOnError INSTANCE = new EmptyOnError<>();

    @Override
    public Object apply(Object it) {
        return kotlin.collections.EmptyList.INSTANCE;
    }
}
