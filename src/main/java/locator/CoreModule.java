package locator;

/**
 * Core bindings module shared by every component AppInitializer builds; ServiceLocator holds the one instance.
 */
public final class CoreModule {
}
