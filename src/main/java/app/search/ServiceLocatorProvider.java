/*
 * Supplies the newspaper provider from the ServiceLocator singleton as a Kotlin Function0;
 * PublicationsViewModel passes the shared INSTANCE to a lazy field, so invoke runs at that field's
 * first access.
 */
package app.search;

import app.catalog.ServiceRegistry;
import app.di2.ServiceLocator;

public final class ServiceLocatorProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ServiceLocatorProvider INSTANCE = new ServiceLocatorProvider();

    public ServiceLocatorProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ServiceLocator.getInstance().getNewspaperProvider();
    }
}
