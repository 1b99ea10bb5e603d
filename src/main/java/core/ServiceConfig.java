package core;

/**
 * Configuration a service publishes about itself, loaded once per service and kept on it.
 */
public final class ServiceConfig {
    // The service offers hotspot (mirovik) zones.
    public boolean mirovikEnabled;
}
