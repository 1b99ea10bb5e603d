/*
 * Supplies FilterCatalog's lazy repository: on first getValue it returns the newspaper provider
 * from the ServiceLocator singleton.
 */
package app.search;

import app.di2.ServiceLocator;

public final class ServiceLocatorSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ServiceLocatorSupplier INSTANCE = new ServiceLocatorSupplier();

    public ServiceLocatorSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ServiceLocator.getInstance().getNewspaperProvider();
    }
}
