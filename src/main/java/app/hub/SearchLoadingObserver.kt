package app.hub

/**
 * The articles status over the article and publication results: SearchStateObserver2, which sets
 * articlesLoading (searchResultsStatus).
 */
typealias SearchLoadingObserver = SearchStateObserver2<Any>
