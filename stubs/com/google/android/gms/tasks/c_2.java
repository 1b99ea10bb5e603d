package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' Task under its obfuscated name: p() = isSuccessful(), l() = getResult(),
 * k() = getException(), m(type) = getResult(type).
 */
public abstract class c_2<TResult> {
    public abstract boolean p();

    public abstract TResult l();

    public abstract Exception k();

    public abstract <X extends Throwable> TResult m(Class<X> type) throws X;
}
