/*
 * Models ad slots as a closed set of subclasses, each turning its own settings into a Gson
 * JsonObject. Banner and inline banner units write unitId plus the string values of their
 * placement and position enums, and the inline unit adds its index. The interstitial unit writes
 * placement but not position, then its three counts and a size list. toString reuses that JSON, so
 * a logged ad unit prints the same keys toJson builds.
 */
package ads2

import com.google.gson.JsonObject

sealed class AdUnit(
    val unitId: String?,
    val placement: Placement,
    val position: Position
) {
    class BannerAd(unitId: String?, placement: Placement, position: Position) :
        AdUnit(unitId, placement, position) {
        override fun toJson(): JsonObject {
            val json = JsonObject()
            // A null unitId is still added; Gson stores it as a JSON null rather than omitting the
            // key.
            json.addProperty("unitId", unitId)
            json.addProperty("placement", placement.placement)
            json.addProperty("position", position.position)
            return json
        }
    }

    class InlineBannerAd(
        unitId: String?,
        placement: Placement,
        position: Position,
        val inlinePosition: Int
    ) : AdUnit(unitId, placement, position) {
        override fun toJson(): JsonObject {
            val json = JsonObject()
            json.addProperty("unitId", unitId)
            json.addProperty("placement", placement.placement)
            json.addProperty("position", position.position)
            json.addProperty("inlinePosition", inlinePosition)
            return json
        }
    }

    class InterstitialAd(
        unitId: String?,
        placement: Placement,
        position: Position,
        val interstitialFirst: Int,
        val interstitialBetween: Int,
        val interstitialPerSession: Int,
        val interstitialSizes: List<Pair<Int, Int>>
    ) : AdUnit(unitId, placement, position) {
        override fun toJson(): JsonObject {
            val json = JsonObject()
            json.addProperty("unitId", unitId)
            json.addProperty("placement", placement.placement)
            // Position is not written here, so interstitial JSON carries no position key.
            json.addProperty("interstitialFirst", interstitialFirst)
            json.addProperty("interstitialBetween", interstitialBetween)
            json.addProperty("interstitialPerSession", interstitialPerSession)
            // Sizes are serialized as "WIDTHxHEIGHT" joined by commas
            json.addProperty(
                "interstitialSizes",
                interstitialSizes.map { "${it.first}x${it.second}" }.joinToString(",")
            )
            // For sizes (320, 480) and (768, 1024) the interstitialSizes value is
            // "320x480,768x1024".
            return json
        }
    }

    /**
     * The base version yields an empty object; each subclass shown here overrides it.
     */
    open fun toJson(): JsonObject {
        return JsonObject()
    }

    /**
     * Delegates to toJson, so the text form is the subclass's JSON string.
     */
    override fun toString(): String {
        return toJson().toString()
    }
}
