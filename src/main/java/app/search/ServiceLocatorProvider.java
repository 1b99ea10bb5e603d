package app.search;

import app.catalog.ServiceRegistry;

/**
 * Shared instance; every invoke asks ServiceRegistry again and keeps nothing.
 */
public final class ServiceLocatorProvider extends in.j_2 implements hn.a_2 {
    public static final ServiceLocatorProvider INSTANCE = new ServiceLocatorProvider();

    public ServiceLocatorProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ServiceRegistry.getNewspaperProvider("ServiceLocator.getInstance()");
    }
}
