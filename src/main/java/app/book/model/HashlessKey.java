package app.book.model;

/**
 * Instances cannot go into a HashMap or HashSet, because hashCode always throws.
 */
public final class HashlessKey {

    @Override
    public int hashCode() {
        // Always throws a NullPointerException
        throw null;
    }
}
