/*
 * Recomputes the publications loading state of a SearchViewModel2 whenever the observed LiveData
 * changes, whatever value it delivers. It reads the current articles and publications results and
 * writes a single Resource to publicationsLoading. Loading means neither result has anything to
 * show yet. Error means publications failed, or they succeeded with no newspapers for the query.
 * Success covers everything else.
 */
package app.hub

import androidx.lifecycle.Observer
import app.core.Resource
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.thanthi.dtnext.dtnextapplication.R
import resource.isError
import resource.isLoading
import resource.isSuccess
import util.Dimens

class SearchStateObserver<T>(@JvmField val viewModel: SearchViewModel2) : Observer<T> {
    override fun onChanged(t: T) {
        val articlesResult: Resource<ArticlesSearchResult>? = viewModel.articlesResult.value
        val publicationsResult: Resource<PublicationsSearchResult>? =
                viewModel.publicationsResult.value

        // Something is shown once either result is set, not Idle, and either finished or already
        // holding data. For example, articles Loading with no data and publications Idle give
        // Loading, while articles Success and publications still Loading give Success.
        if (articlesResult != null &&
                articlesResult !is Resource.Idle && (!articlesResult.isLoading || articlesResult.data != null) ||
                (publicationsResult != null &&
                        publicationsResult !is Resource.Idle && (!publicationsResult.isLoading || publicationsResult.data != null))) {
            if (publicationsResult != null && publicationsResult.isError) {
                val errorMessage = (publicationsResult as Resource.Error).message
                viewModel.publicationsLoading.value = Resource.Error(when {
                    // A blank server message falls back to the generic server-contact text.
                    errorMessage.trim().isEmpty() ->
                        Dimens.getString(viewModel, R.string.error_contacting_server)
                    else -> errorMessage
                }, false)
            } else {
                if (publicationsResult != null && publicationsResult.isSuccess) {
                    val newspapers = publicationsResult.data?.newspapers?.data
                    // A successful search with a null or empty newspaper list becomes an error,
                    // with the repository's query text filled into the error template.
                    if (newspapers == null || newspapers.isEmpty()) {
                        val errorMessageTempl = Dimens.getString(viewModel, R.string.error_searching)
                        val query = viewModel.repository.queryText
                        val errorMessage = String.format(errorMessageTempl, query)
                        viewModel.publicationsLoading.setValue(Resource.Error(errorMessage, false))
                        return
                    }
                }
                viewModel.publicationsLoading.setValue(Resource.Success(true))
            }
        } else {
            viewModel.publicationsLoading.value = Resource.Loading(null as Boolean?)
        }
    }
}
