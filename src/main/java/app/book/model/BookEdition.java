package app.book.model;

/**
 * Holds a name. Its hashCode throws, so keep it out of hash-based collections.
 */
public final class BookEdition {
    public String name;

    // Never hashed in practice; calling this throws a NullPointerException.
    @Override
    public int hashCode() {
        throw null;
    }
}
