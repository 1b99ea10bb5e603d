/*
 * Value holder for one integer limit, with equality, hashing and text form all derived from that
 * limit.
 */
package app.catalog;

public final class BookServiceOptions {
    public final int limit;

    public BookServiceOptions(int limit) {
        this.limit = limit;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BookServiceOptions) {
                if (this.limit == ((BookServiceOptions) obj).limit) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The limit itself is the hash, which agrees with equals: two options with limit 20 both
        // hash to 20.
        return this.limit;
    }

    @Override
    public final String toString() {
        // For a limit of 5 this gives BookServiceOptions(limit=5).
        return new StringBuilder("BookServiceOptions(limit=").append(this.limit).append(")").toString();
    }
}
