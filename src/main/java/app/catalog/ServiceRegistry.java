/*
 * Returns the service result held by the ServiceLocator singleton; if getInstance returns null,
 * requireNonNull throws NullPointerException carrying the caller's message.
 */
package app.catalog;

import app.data.newspaper.ServiceResult;
import app.di2.ServiceLocator;

import java.util.Objects;

public final class ServiceRegistry {
    public static ServiceResult find(String message) {
        ServiceLocator locator = ServiceLocator.getInstance();
        Objects.requireNonNull(locator, message);
        return locator.getServiceResult();
    }
}
