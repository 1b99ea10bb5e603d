package app.search.model

import app.articles.ArticleSearchRequest

/** One article search as the search screen submits it: the request, the page limit and its origin. */
data class SearchParams(@JvmField val request: ArticleSearchRequest, @JvmField val limit: Int, @JvmField val origin: String)
