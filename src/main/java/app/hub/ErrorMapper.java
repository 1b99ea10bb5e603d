package app.hub;

import core.ValueHolder;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Function;

public final class ErrorMapper<T, R> implements Function {
    public static final ErrorMapper instance = new ErrorMapper<>();
    /** The same shared instance, under the name the details view model uses. */
    public static final ErrorMapper INSTANCE = instance;

    public ErrorMapper() {
    }

    /**
     * Turns any error into the empty result instead of failing the stream.
     */
    @Override
    public final Object apply(Object it) {
        Intrinsics.checkNotNullParameter((Throwable) it, "it");
        return new ValueHolder<>();
    }
}
