/*
 * Describes one genre by numeric id, slug and display name. Genres are compared, hashed and
 * printed by those three fields in the order id, slug, name.
 */
package app.book.model;

import java.util.Objects;

public final class BookGenre {
    public final String genreName = null;
    public final Integer genreId = null;
    public final String slug = null;

    @Override
    public boolean equals(Object obj) {
        // Same pattern as the other models: identity first, then the type check, then
        // field-by-field Objects.equals, so a null argument gives false.
        if (this != obj) {
            if (obj instanceof BookGenre) {
                BookGenre bookGenre = (BookGenre) obj;
                if (Objects.equals(this.genreId, bookGenre.genreId) && Objects.equals(this.slug, bookGenre.slug) && Objects.equals(this.genreName, bookGenre.genreName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer num = this.genreId;
        int i = 0;
        // Integer.hashCode is the int itself. Example: id 7 with no slug and no name gives
        // ((7·31)+0)·31+0 = 6727.
        int hashCode = (num != null ? num.hashCode() : 0) * 31;
        String str = this.slug;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.genreName;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The printed labels are id and name, not the field names genreId and genreName.
        stringBuilder.append("BookGenre(id=");
        stringBuilder.append(this.genreId);
        stringBuilder.append(", slug=");
        stringBuilder.append(this.slug);
        stringBuilder.append(", name=");
        stringBuilder.append(this.genreName);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
