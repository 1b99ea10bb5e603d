package app.search;

import app.catalog.ServiceRegistry;
import app.functions.Function0;
import app.lambda.LambdaBase;

/**
 * Zero-argument lambda singleton; every call looks the service up again rather than holding it.
 */
public final class ServiceFactory extends LambdaBase implements Function0 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    @Override
    public Object invoke() {
        return ServiceRegistry.find("ServiceLocator.getInstance()");
    }

    public ServiceFactory() {
        super(0);
    }
}
