package locator;

/**
 * Database bindings module; ServiceLocator holds the one instance.
 */
public final class DatabaseModule {
}
