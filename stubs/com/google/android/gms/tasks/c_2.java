package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' Task under its obfuscated name: p() = isSuccessful(), l() = getResult(),
 * k() = getException(), m(type) = getResult(type), i(executor, continuation) =
 * continueWith(executor, continuation), r(executor, successContinuation) = onSuccessTask(executor,
 * successContinuation).
 */
public abstract class c_2<TResult> {
    public abstract boolean p();

    public abstract TResult l();

    public abstract Exception k();

    public abstract <X extends Throwable> TResult m(Class<X> type) throws X;

    public abstract <R> c_2<R> i(java.util.concurrent.Executor executor, a_2 continuation);

    public abstract <R> c_2<R> r(java.util.concurrent.Executor executor, Object successContinuation);
}
