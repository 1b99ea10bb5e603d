/*
 * Maps ad placement names to enum values; lookup throws NoSuchElementException for null or unknown
 * names.
 */
package ads2

@Suppress("unused")
enum class Placement(val placement: String) {
    HOME("home"),
    EXPLORE("explore"),
    DOWNLOADED("downloaded"),
    ARTICLE("article");

    companion object {
        fun findByPlacement(placement: String?): Placement {
            return Placement.values().first { it.placement == placement }
        }
    }
}
