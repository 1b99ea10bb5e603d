package app.articles

import app.ads.adapter.DispatchHolder

/**
 * An article search request: DispatchHolder of kind 19, whose JSON object holds the query text and
 * the field searched ("in"), e.g. ArticleSearchRequest("new york", "Articles", 19).
 */
typealias ArticleSearchRequest = DispatchHolder
