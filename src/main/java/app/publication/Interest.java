/*
 * Describes an interest by id, name, description and image id, with identity set by the id alone.
 */
package app.publication;

public final class Interest {
    public final int id;
    public final String imageId;
    public final String name;

    public Interest(int i, String str, String str2, String str3) {
        this.id = i;
        this.name = str;
        this.description = str2;
        this.imageId = str3;
    }

    public final String description;

    @Override
    public boolean equals(Object obj) {
        // Interests with the same id are equal even when name, description or image differ, and
        // hashCode returns the id itself to match.
        return obj != null && (obj instanceof Interest) && this.id == ((Interest) obj).id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    @Override
    public String toString() {
        return "Interest(id=" + this.id + ", name=" + this.name + ", description=" + this.description + ", imageId=" + this.imageId + ")";
    }
}
