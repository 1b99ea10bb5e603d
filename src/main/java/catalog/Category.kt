/*
 * Holds a catalogue category with an optional parent link and display fields, and gives it value
 * equality. equals compares id, name, parent, sortOrder, slug and title but ignores depth and
 * serviceId. hashCode mixes the same six fields with the multiplier 31, so equal categories hash
 * alike.
 */
package catalog

/**
 * A [ListingBase] category.
 */
class Category(var categoryId: String?,
               @JvmField var name: String): ListingBase() {

    /**
     * The parent category, if any.
     */
    @JvmField var parent: Category? = null

    /**
     * Copied from name once at construction, so renaming later leaves slug and title unchanged.
     */
    @JvmField var slug: String = name
    var depth: Int = 0
    /** The service whose catalogue lists the category. */
    @JvmField var serviceId: Long = 0
    var sortOrder: Int = 0
    @JvmField var title: String = name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Category

        if (categoryId != other.categoryId) return false
        if (name != other.name) return false
        // This calls the parent's equals, so the whole ancestor chain is compared.
        if (parent != other.parent) return false
        if (sortOrder != other.sortOrder) return false
        if (slug != other.slug) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = categoryId?.hashCode() ?: 0
        result = 31 * result + name.hashCode()
        result = 31 * result + (parent?.hashCode() ?: 0)
        result = 31 * result + sortOrder
        result = 31 * result + slug.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "Category(id=$categoryId, name=$name)"
    }
}
