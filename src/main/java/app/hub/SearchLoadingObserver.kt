package app.hub

/**
 * The articles status over the article and publication results: ArticlesLoadingObserver, which sets
 * articlesLoading (searchResultsStatus).
 */
typealias SearchLoadingObserver = ArticlesLoadingObserver<Any>
