package app.search

import app.core.Resource
import catalog.SearchItem
import io.reactivex.rxjava3.functions.Consumer
import search.SearchDataSource

/** Stores the trending items in the data source and hands the new state to callback. */
class TrendingSuccessConsumer(
    @JvmField val viewModel: SearchDataSource,
    @JvmField val callback: (Resource<List<SearchItem>>) -> Unit
) : Consumer<List<SearchItem>> {
    override fun accept(items: List<SearchItem>) {
        val result = Resource.Success(items)
        viewModel.trending = result
        callback(result)
    }
}
