/*
 * Flattens an array of JSON responses into one article list, reading each response's Articles
 * array in order. An article that fails to parse is replaced by a lookup of its ArticleId through
 * the provider's layout.
 */
package app.homefeed

import parsing.ArticleParser
import app.reading2.Article
import com.google.gson.JsonElement
import io.reactivex.rxjava3.functions.Function

internal class ArticleListMapper<T, R> internal constructor(private val layout: MyLibraryFeedProvider) : Function<Any, List<Article>> {
    @Throws(Exception::class)
    override fun apply(o: Any): List<Article> {
        // The input must be an array whose elements are JsonElements, each holding an Articles
        // array; otherwise the casts or lookups throw out of apply.
        val response = o as Array<*>
        val results = ArrayList<Article>()
        for (element in response) {
            val articles = (element as JsonElement).asJsonObject["Articles"].asJsonArray
            for (articleElement in articles) {
                try {
                    results.add(ArticleParser.parse(articleElement.asJsonObject))
                } catch (e: RuntimeException) { // Unable to parse article
                    results.add(layout.layout.findArticleById(articleElement.asJsonObject["ArticleId"].asString))
                }
            }
        }
        return results
    }

}
