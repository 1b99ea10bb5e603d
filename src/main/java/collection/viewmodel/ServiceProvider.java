/*
 * Lazy initializer for CollectionViewModel.services. Each invoke looks the value up in
 * ServiceRegistry under a fixed key.
 */
package collection.viewmodel;

import app.catalog.ServiceRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServiceProvider extends Lambda implements Function0 {
    public static final ServiceProvider INSTANCE = new ServiceProvider();

    public ServiceProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ServiceRegistry.find("ServiceLocator.getInstance()");
    }
}
