/*
 * Shared Callable that reads the login provider's service each time it is called, not once at
 * construction. It fails if ServiceLocator has no instance.
 */
package app.onboarding4;

import java.util.concurrent.Callable;

import app.di2.ServiceLocator;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceCallable<V> implements Callable {
    public static final ServiceCallable INSTANCE = new ServiceCallable<>();

    public Object call() throws Exception {
        ServiceLocator locator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
        return locator.getLoginProvider().getService();
    }

}
