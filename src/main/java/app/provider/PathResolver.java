package app.provider;

/**
 * The module ServiceLocator creates once and hands to MainComponent and to the component factory.
 * It holds no state; the bindings built from it live in the factories.
 */
public final class PathResolver {
}
