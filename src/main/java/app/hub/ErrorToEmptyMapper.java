package app.hub;

import io.reactivex.rxjava3.functions.Function;

/**
 * Ignores its input and always returns kotlin.collections.EmptyList.INSTANCE, the same value restricted setups get.
 */
public final class ErrorToEmptyMapper<T, R> implements Function {
    public static final ErrorToEmptyMapper INSTANCE = new ErrorToEmptyMapper<>();

    @Override
    public Object apply(Object var1) {
        return kotlin.collections.EmptyList.INSTANCE;
    }
}
