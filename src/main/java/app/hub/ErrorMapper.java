package app.hub;

import app.core.MappedResult;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Function;

public final class ErrorMapper<T, R> implements Function {
    public static final ErrorMapper instance = new ErrorMapper<>();

    public ErrorMapper() {
    }

    /**
     * Turns any error into the empty result instead of failing the stream.
     */
    @Override
    public final Object apply(Object it) {
        Intrinsics.checkNotNullParameter((Throwable) it, "it");
        return MappedResult.EMPTY;
    }
}
