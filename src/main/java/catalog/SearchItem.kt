/*
 * Models search list entries: named items carry a nullable name, while the loading, retry and end
 * markers are singleton blank items.
 */
package catalog

import com.google.gson.JsonObject

sealed class SearchItem {
    open class NamedItem(open val name: String?): SearchItem()
    object LoadingItem : BlankItem()
    object RetryItem : BlankItem()
    object EndItem : BlankItem()
    open class BlankItem: SearchItem()
    data class TrendingItem(override val name: String?): NamedItem(name) {
        /**
         * Builds the item from the JSON object's "name" member, read as a string.
         */
        constructor(jsonData: JsonObject) : this(jsonData.get("name").asString)
    }
    data class StorySuggestionItem(override val name: String?) : NamedItem(name)
    data class HistoryItem(override val name: String?): NamedItem(name)
}
