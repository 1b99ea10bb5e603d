/*
 * A no-argument function object, shared through INSTANCE, whose invoke returns the result of
 * ServiceRegistry.find called with a fixed string.
 */
package app.search;

import app.catalog.ServiceRegistry;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServiceFactory extends Lambda implements Function0 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    @Override
    public Object invoke() {
        return ServiceRegistry.find("ServiceLocator.getInstance()");
    }

    public ServiceFactory() {
        super(0);
    }
}
