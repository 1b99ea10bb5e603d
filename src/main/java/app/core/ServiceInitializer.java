package app.core;

import app.di2.ServiceLocator;

/**
 * The startup step that needs a finished ServiceLocator. ServiceLocator.createWith runs it once,
 * right after the instance is assigned, because what it builds looks the locator up through
 * getInstance().
 */
public final class ServiceInitializer {

    private ServiceInitializer() {
    }

    /**
     * Builds the service reachability monitor, which reads the services from the database, starts
     * watching connectivity, account changes and removed services, and queues its first check.
     */
    public static void initialize(ServiceLocator locator) {
        locator.getServiceReachability();
    }
}
