/*
 * A stateless callable, shared through INSTANCE, that clears the library provider's flag and
 * returns Kotlin's Unit, so its result carries no value.
 */
package app.onboarding3;

import app.di2.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class ResetFlagCallable<V> implements Callable<Object> {
    public static final ResetFlagCallable INSTANCE = new ResetFlagCallable<>();

    @Override
    public final Object call() {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        serviceLocator.getLibraryProvider().setFlag(false);
        return kotlin.Unit.INSTANCE;
    }
}
