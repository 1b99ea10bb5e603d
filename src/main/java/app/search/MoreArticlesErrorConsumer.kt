package app.search

import app.core.Resource
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import io.reactivex.rxjava3.functions.Consumer
import search.SearchDataSource

/**
 * On a failed further page of articles, turns the still-current Loading state into an error that
 * keeps the articles already listed.
 */
class MoreArticlesErrorConsumer(
    @JvmField val viewModel: SearchDataSource,
    @JvmField val request: Resource.Loading<ArticlesSearchResult>
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
        if (viewModel.articlesResults.value === request) {
            viewModel.articlesResults.setValue(request.toError("", true))
        }
    }
}
