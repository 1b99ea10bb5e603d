package locator;

/**
 * Service API bindings module; ServiceLocator holds the one instance.
 */
public final class ApiModule {
}
