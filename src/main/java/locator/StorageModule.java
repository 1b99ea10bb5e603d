package locator;

/**
 * Storage bindings module; ServiceLocator holds the one instance.
 */
public final class StorageModule {
}
