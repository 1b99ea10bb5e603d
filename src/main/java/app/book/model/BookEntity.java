package app.book.model;

/**
 * A named entity. Its hashCode throws, so keep it out of hash-based collections.
 */
public final class BookEntity {
    public String name;

    // Never hashed in practice; calling this throws a NullPointerException.
    @Override
    public int hashCode() {
        throw null;
    }
}
