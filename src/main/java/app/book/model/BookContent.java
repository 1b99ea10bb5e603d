package app.book.model;

/**
 * Holds a content URL. Its hashCode throws, so keep it out of hash-based collections.
 */
public final class BookContent {
    public String url;

    // Never hashed in practice; calling this throws a NullPointerException.
    @Override
    public int hashCode() {
        throw null;
    }
}
