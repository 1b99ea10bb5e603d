package app.search

import io.reactivex.rxjava3.functions.Consumer
import catalog.SearchItem
import app.core.Resource
import search.SearchDataSource

/** A failed trending fetch becomes an error state, handed to callback like a success. */
class TrendingErrorConsumer(
    @JvmField val viewModel: SearchDataSource,
    @JvmField val callback: (Resource<List<SearchItem>>) -> Unit
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
        val result = viewModel.trending.toError(error.message ?: "", true)
        viewModel.trending = result
        callback(result)
    }
}
