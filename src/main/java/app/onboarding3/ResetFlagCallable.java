package app.onboarding3;

import app.di2.ServiceLocator;

import e7.p_2;

import java.util.concurrent.Callable;

/**
 * Holds no state, so the shared INSTANCE serves every caller.
 */
public final class ResetFlagCallable<V> implements Callable<Object> {
    public static final ResetFlagCallable INSTANCE = new ResetFlagCallable<>();

    @Override
    public final Object call() {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        p_2.d(serviceLocator, "ServiceLocator.getInstance()");
        // Clears the library provider's flag on every call.
        serviceLocator.getLibraryProvider().setFlag(false);
        return vm.m_2.a;
    }
}
