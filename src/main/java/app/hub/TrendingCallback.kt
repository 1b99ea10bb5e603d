package app.hub

import app.core.Resource
import catalog.SearchItem

/** Hands each state of the trending fetch to the view model's interest sections. */
class TrendingCallback(private val viewModel: SearchViewModel2) : (Resource<List<SearchItem>>) -> Unit {
    override fun invoke(result: Resource<List<SearchItem>>) {
        viewModel.updateInterestSections(result)
    }
}
