/*
 * Pairs a contributing entity with its role and gives the pair value semantics: equals, hashCode
 * and toString each use role first, then entity.
 */
package app.book.model;

import java.util.Objects;

public final class BookContributor {
    public final BookEntity entity = null;
    public final BookEdition role = null;

    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once. Otherwise a BookContributor matches when both role and
        // entity are equal by Objects.equals, nulls included.
        if (this != obj) {
            if (obj instanceof BookContributor) {
                BookContributor bookContributor = (BookContributor) obj;
                if (Objects.equals(this.role, bookContributor.role) && Objects.equals(this.entity, bookContributor.entity)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        BookEdition bookEdition = this.role;
        int i = 0;
        // Role hash times 31 plus entity hash, with 0 for a null part; when both are null the
        // result is 0.
        int hashCode = (bookEdition != null ? bookEdition.hashCode() : 0) * 31;
        BookEntity bookEntity = this.entity;
        if (bookEntity != null) {
            i = bookEntity.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BookContributor(role=");
        stringBuilder.append(this.role);
        stringBuilder.append(", entity=");
        stringBuilder.append(this.entity);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
