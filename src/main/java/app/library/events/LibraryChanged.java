package app.library.events;

/**
 * Posted after the library's content changed.
 */
public final class LibraryChanged {
}
