/*
 * Reads from the ServiceLocator singleton: resolve null-checks the locator, using domain as the
 * message, and returns its preference store, while currentDomain returns its current service.
 */
package app.ads;

import checks.NullChecks;

import app.di2.ServiceLocator;
import app.navigation2.ActivityRegistry;

public final class DomainResolver {

    public static ActivityRegistry resolve(String domain) {
        ServiceLocator di2 = ServiceLocator.getInstance();
        NullChecks.checkValue(di2, domain);
        return di2.getPreferenceStore();
    }
    /** The service requests go to now: the locator's current service. */
    public static com.evsanor.pressreader.android.core.Service currentDomain() {
        return ServiceLocator.getInstance().getCurrentService();
    }
}
