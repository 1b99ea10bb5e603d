package radio;

/**
 * Dagger module for the radio bindings; ContextProvider builds a ReadingTracker from it.
 */
public final class RadioModule {
}
