package app.hub;

import app.core.MappedResult;

import e7.Intrinsics;

import yl.Function;

public final class ErrorMapper<T, R> implements Function {
    public static final ErrorMapper instance = new ErrorMapper<>();

    public ErrorMapper() {
    }

    /**
     * Turns any error into the empty result instead of failing the stream.
     */
    @Override
    public final Object apply(Object it) {
        Intrinsics.e((Throwable) it, "it");
        return MappedResult.EMPTY;
    }
}
