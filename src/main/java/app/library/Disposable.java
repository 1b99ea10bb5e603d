package app.library;

/**
 * A list of the library that reloads its items when the library changes (an item added,
 * downloaded or removed). force reloads even when nothing seems to have changed.
 */
public interface Disposable {
    void refresh(boolean force);
}
