package app.book.model;

/**
 * Holds an identifier value. Its hashCode throws, so keep it out of hash-based collections.
 */
public final class BookIdentifier {
    public String value;

    // Never hashed in practice; calling this throws a NullPointerException.
    @Override
    public int hashCode() {
        throw null;
    }
}
