/*
 * Maps ad position names to enum values; lookup throws NoSuchElementException for null or unknown
 * names.
 */
package ads2

enum class Position(val position: String) {
    TOP("top"),
    TOPFIXED("topfixed"),
    INLINE("inline"),
    BOTTOM("bottom"),
    INTERSTITIAL("interstitial");

    companion object {
        fun findByPosition(position: String?): Position {
            return Position.values().first { it.position == position }
        }
    }
}
