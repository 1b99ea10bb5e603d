package app.search

import app.core.Resource
import app.search.model.SearchHistoryItem
import io.reactivex.rxjava3.functions.Consumer
import search.SearchDataSource

/** Stores the recent searches in the data source and hands the new state to completion. */
class RecentSearchesConsumer(
    @JvmField val viewModel: SearchDataSource,
    @JvmField val completion: (Resource<List<SearchHistoryItem>>) -> Unit
) : Consumer<List<SearchHistoryItem>> {
    override fun accept(items: List<SearchHistoryItem>) {
        val result = Resource.Success(items)
        viewModel.recentSearches = result
        completion(result)
    }
}
