package app.reading2;

import kotlin.jvm.internal.Intrinsics;

/**
 * A tag and its weight.
 *
 * @param id Identifier of the tag.
 * @param name Name of the tag.
 * @param weight Weight of the tag.
 */
public final class Tag {
    public final int id;
    public final String name;
    public final double weight;

    public Tag(int id, String name, double weight) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.weight = weight;
    }

    @Override
    public boolean equals(Object obj) {
        // Double.compare makes NaN equal NaN and keeps 0.0 apart from -0.0. This matches the
        // bit-based hash below.
        return this == obj || (obj instanceof Tag &&
                                  this.id == ((Tag) obj).id &&
                                  Intrinsics.areEqual(this.name, ((Tag) obj).name) &&
                                  Double.compare(this.weight, ((Tag) obj).weight) == 0);
    }

    @Override
    public int hashCode() {
        // Hashes weight by its raw bits, consistent with the Double.compare test in equals.
        return (((this.id * 31) + (name != null ? name.hashCode() : 0)) * 31)
                       + Long.hashCode(Double.doubleToLongBits(weight));
    }

    @Override
    public String toString() {
        return "Tag(id=" + this.id + ", name=" + this.name + ", weight=" + this.weight + ")";
    }
}
