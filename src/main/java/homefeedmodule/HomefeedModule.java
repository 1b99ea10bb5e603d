package homefeedmodule;

/**
 * Dagger module for the home feed; RepositoryProvider builds a HomefeedRepository from it.
 */
public final class HomefeedModule {
}
