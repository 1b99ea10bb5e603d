/*
 * Kotlin zero-argument function whose invoke does nothing and returns Unit; the shared instance
 * serves as a no-op callback.
 */
package com.evsanor.pressreader.android.publications.adapter;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class DefaultPublicationsProvider
        extends Lambda implements Function0 {
    public static final DefaultPublicationsProvider instance = new DefaultPublicationsProvider();

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public DefaultPublicationsProvider() {
        // Arity 0 for the Kotlin Lambda base.
        super(0);
    }
}
