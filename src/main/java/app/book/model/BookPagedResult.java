/*
 * Wraps one page of books together with a meta key. A page is compared, hashed and printed by its
 * items list and that key.
 */
package app.book.model;

import java.util.List;
import java.util.Objects;

public final class BookPagedResult {
    public final List<Book> items = null;
    public final HashlessKey meta = null;

    public BookPagedResult() {
    }

    // The arguments are not stored; both fields stay null.
    public BookPagedResult(List<Book> list, HashlessKey hashlessKey) {
    }

    @Override
    public boolean equals(Object obj) {
        // Pages are equal when their item lists are equal element by element, in order, by
        // Book.equals, and their meta keys are equal; a null field matches only null.
        if (this != obj) {
            if (obj instanceof BookPagedResult) {
                BookPagedResult bookPagedResult = (BookPagedResult) obj;
                if (Objects.equals(this.items, bookPagedResult.items) && Objects.equals(this.meta, bookPagedResult.meta)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<Book> list = this.items;
        int i = 0;
        // Uses the list's own hashCode, which combines each Book's hashCode in order; that value
        // is multiplied by 31 and the meta hash, or 0, is added.
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        HashlessKey hashlessKey = this.meta;
        if (hashlessKey != null) {
            i = hashlessKey.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BookPagedResult(items=");
        stringBuilder.append(this.items);
        stringBuilder.append(", meta=");
        stringBuilder.append(this.meta);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
