package app.book.model;

/**
 * Has no fields. Its hashCode throws, so never use it as a hash key.
 */
public final class FamilyIdentifier {
    // Never hashed in practice; calling this throws a NullPointerException.
    @Override
    public int hashCode() {
        throw null;
    }
}
