package app.search

import app.core.Resource
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import feed.FeedItem
import io.reactivex.rxjava3.functions.Consumer
import search.SearchDataSource

/**
 * Appends a further page of articles to the article results, only while its Loading state is still
 * the current value; the new items start at the count already listed.
 */
class MoreArticlesConsumer(
    @JvmField val viewModel: SearchDataSource,
    @JvmField val request: Resource.Loading<ArticlesSearchResult>,
    @JvmField val loaded: List<FeedItem>
) : Consumer<List<FeedItem>> {
    override fun accept(page: List<FeedItem>) {
        // Results of a superseded request are ignored.
        if (viewModel.articlesResults.value !== request) {
            return
        }
        val query = request.value?.query ?: viewModel.currentQuery
        val result = ArticlesSearchResult(loaded + page, loaded.size, query)
        // More pages are assumed only after a full page.
        val limit = viewModel.searchArticleParams?.limit ?: 0
        viewModel.articlesResults.setValue(Resource.Success(result, page.isNotEmpty() && page.size >= limit))
    }
}
