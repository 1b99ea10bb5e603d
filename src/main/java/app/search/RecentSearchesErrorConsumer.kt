package app.search

import io.reactivex.rxjava3.functions.Consumer
import search.SearchDataSource

/** A failed recent-searches fetch leaves them as an error keeping any earlier list. */
class RecentSearchesErrorConsumer(@JvmField val viewModel: SearchDataSource) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
        viewModel.recentSearches = viewModel.recentSearches.toError(error.message ?: "", true)
    }
}
