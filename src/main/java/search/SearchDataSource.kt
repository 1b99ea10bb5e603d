package search

import androidx.lifecycle.MutableLiveData
import app.articles.ArticleSearchRequest
import app.billing2.ResultUtils
import app.catalog.ArticleSearchRequests
import app.core.Resource
import app.di2.ServiceLocator
import app.search.PublicationsViewModel
import app.search.SearchViewModel
import app.search.model.SearchHistoryItem
import app.search.model.SearchParams
import catalog.SearchItem
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.SearchMode
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.evsanor.pressreader.android.core.net.SortOrder
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.google.gson.JsonElement
import feed.ArticleItem
import feed.FeedItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.processors.PublishProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import parsing.ArticleParser
import java.util.concurrent.TimeUnit

/**
 * The search state the search screen's view model (app.hub.SearchViewModel2) shares: article results,
 * publication results (all publications, and those of the downloaded filter), recent searches,
 * suggestions and trending searches. remoteSearchEnabled sends article searches to v2/search, else to
 * search/GetArticles. Article searches and typed queries come in through articleSearches and
 * queryChanges, each debounced by 300 ms.
 */
class SearchDataSource(@JvmField val remoteSearchEnabled: Boolean) {
    /** The publications search (pageSize 18). */
    val publicationsSearch = PublicationsViewModel(0, 1)

    /** The search among downloaded publications. */
    val filteredSearch = SearchViewModel(false, false, false, false, false, 31)

    val pageSize: Int = publicationsSearch.pageSize
    val articlesResults = MutableLiveData<Resource<ArticlesSearchResult>>()
    val searchResults: MutableLiveData<Resource<PublicationsSearchResult>> = publicationsSearch.results
    val filterResults: MutableLiveData<Resource<PublicationsSearchResult>> = filteredSearch.resultState

    /** Recent searches matching the typed query. */
    val suggestions = MutableLiveData<Resource<List<SearchHistoryItem>>>()
    var trending: Resource<List<SearchItem>> = Resource.Idle()
    var recentSearches: Resource<List<SearchHistoryItem>> = Resource.Idle()

    val disposables = CompositeDisposable()
    val articleDisposables = CompositeDisposable()

    var searchMode: SearchMode = SortOrder.Relevance
    var searchArticleParams: SearchParams? = null
    val articleSearches: PublishProcessor<SearchParams> = PublishProcessor.create()
    val queryChanges: PublishProcessor<String> = PublishProcessor.create()

    /** The text of the publications search. */
    @JvmField
    var query = ""

    /** The text of the article search the article results belong to. */
    @JvmField
    var currentQuery = ""

    /** The queries searched in this session, latest first, without repeats. */
    val queryHistory: MutableList<String> = ArrayList()

    /** The continuation token for the next page of articles, from the last answer. */
    var articlesSource = 0

    val service: Service?
        get() = ServiceLocator.getInstance().getReviewProvider().getCurrent()

    @JvmField
    val articlesSubscription: Disposable

    @JvmField
    val queriesSubscription: Disposable

    init {
        ResultUtils.resetToEmpty(articlesResults)
        ResultUtils.resetToEmpty(suggestions)
        articlesSubscription = articleSearches.debounce(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { params -> runArticleSearch(params) }
        queriesSubscription = queryChanges.debounce(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { text -> updateSuggestions(text) }
    }

    /**
     * Starts the first page of an article search; an empty query clears the article results. Earlier
     * article requests are disposed, so their answers cannot overwrite newer ones.
     */
    fun runArticleSearch(params: SearchParams) {
        articleDisposables.clear()
        val text = params.request.query ?: ""
        currentQuery = text
        articlesSource = 0
        if (text.isEmpty()) {
            ResultUtils.resetToEmpty(articlesResults)
            return
        }
        if (!queryHistory.contains(text)) {
            queryHistory.add(0, text)
        } else {
            queryHistory.remove(text)
            queryHistory.add(0, text)
        }
        val loading = Resource.Loading<ArticlesSearchResult>()
        articlesResults.setValue(loading)
        articleDisposables.add(
            searchArticles(params.request, params.limit, 0, searchMode).subscribe({ page ->
                if (articlesResults.value === loading) {
                    articlesResults.setValue(
                        Resource.Success(ArticlesSearchResult(page, 0, text), page.isNotEmpty() && page.size >= params.limit)
                    )
                }
            }, { error ->
                error.printStackTrace()
                if (articlesResults.value === loading) {
                    articlesResults.setValue(loading.toError("", true))
                }
            })
        )
    }

    /** Suggestions are the recent searches containing the typed text; empty text clears them. */
    fun updateSuggestions(text: String) {
        val recent = recentSearches.data
        if (text.isEmpty() || recent == null) {
            ResultUtils.resetToEmpty(suggestions)
        } else {
            suggestions.setValue(Resource.Success(recent.filter {
                it.value.contains(text, ignoreCase = true) && !it.value.equals(text, ignoreCase = true)
            }))
        }
    }

    /**
     * One page of articles for request, at most limit of them, from the continuation token source, in
     * the order mode. The answer's continuation token is kept in articlesSource for the next page;
     * answers are delivered on the main thread.
     */
    fun searchArticles(request: ArticleSearchRequest, limit: Int, source: Int, mode: SearchMode): Single<List<FeedItem>> {
        val call: Single<JsonElement> = if (remoteSearchEnabled) {
            val searchRequest = ServiceRequest(service, "v2/search")
            val uriBuilder = searchRequest.uriBuilder
            uriBuilder.appendQueryParameter("Query", request.query ?: "")
            uriBuilder.appendQueryParameter("DocumentsType", "1")
            uriBuilder.appendQueryParameter("ArticleSearchFields", "All")
            uriBuilder.appendQueryParameter("AdditionalFields", "All")
            uriBuilder.appendQueryParameter("ShortTextLength", 200.toString())
            uriBuilder.appendQueryParameter("Period", "AllTime")
            uriBuilder.appendQueryParameter("SortOrder", if (mode == SortOrder.Relevance) "Relevance" else "Date")
            uriBuilder.appendQueryParameter("ContinuationToken", source.toString())
            uriBuilder.appendQueryParameter("Limit", limit.toString())
            searchRequest.execute()
        } else {
            ArticleSearchRequests.buildArticleSearch(request, limit, source, mode)
        }
        return call.retry(3L).map { response ->
            val answer = response.asJsonObject
            articlesSource = if (answer.has("continuationToken")) answer.get("continuationToken").asInt else source + 1
            val items = ArrayList<FeedItem>()
            val array = if (answer.has("items")) answer.get("items") else answer.get("Items")
            if (array != null && array.isJsonArray) {
                for (item in array.asJsonArray) {
                    // A single bad item is skipped, so one failure never drops the whole page.
                    try {
                        val article = ArticleParser.parse(item.asJsonObject)
                        if (article != null) {
                            items.add(ArticleItem(article))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            items as List<FeedItem>
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
