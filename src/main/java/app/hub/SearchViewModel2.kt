/*
 * Holds the search screen's LiveData state and runs searches through a shared SearchDataSource
 * (imported as SearchViewModel), which owns the article, publication, history and trending
 * results. init wires MediatorLiveData statuses over those results. When the bundle says the
 * screen came from downloads, it merges downloaded publications ahead of searched ones. It then
 * starts loading either recent searches with suggestions or trending items. A non-empty query goes
 * through enterSearchMode, which searches publications via applyFilterQuery and interests via
 * searchInterests after a 300 ms delay, while the article query waits in pendingDeeplinkSearch
 * until the Articles tab runs it. Paging methods skip work while a result is Loading, release
 * disposes the RxJava subscriptions held here and in the data source, and the HomeViewContract
 * methods at the end delegate in one line to these fields and methods.
 */
package app.hub

import android.app.Application
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.google.gson.JsonParser
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.net.SearchMode
import com.evsanor.pressreader.android.core.net.SearchService
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.thanthi.dtnext.dtnextapplication.R
import app.articles.ArticleSearchRequest
import app.core.Resource
import app.core.ext.asLoading
import app.core.ext.isError
import app.core.ext.isSuccess
import app.di2.ServiceLocator
import app.reading2.Tag
import app.interests.InterestsManager
import app.billing2.ResultUtils.resetToEmpty
import app.publication.Interest
import search.CatalogQuery
import app.search.ArticlesResultConsumer
import app.search.ArticlesErrorConsumer
import app.search.MorePublicationsConsumer
import app.search.MorePublicationsErrorConsumer
import app.search.MorePublicationsMapper
import app.search.SectionsResponseConsumer
import app.search.SectionsErrorConsumer
import app.search.SearchDataSource as SearchViewModel
import app.search.ServiceCheckConsumer
import app.search.ServiceCheckErrorConsumer
import app.search.SectionsErrorStateConsumer
import app.search.HeaderSectionsConsumer
import app.search.model.SearchHistoryItem
import app.search.model.SearchParams
import app.ui.getString
import util.Dimens.isTablet
import catalog.NewspaperFilters
import catalog.SearchItem
import java.util.concurrent.TimeUnit
import app.hub.SearchModelContract as HomeViewContract

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.operators.observable.ObservableSingleSingle
import io.reactivex.rxjava3.internal.operators.observable.ObservableTimer
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.internal.operators.single.SingleDelayWithObservable
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction
@Suppress("ACCIDENTAL_OVERRIDE")
class SearchViewModel2(
    application: Application,
    bundle: Bundle,
    val searchViewModel: SearchViewModel,
    @JvmField val interestsEnabled: Boolean
) : AndroidViewModel(application), HomeViewContract {

    /**
     * Tab currently shown. isArticlesTabSelected compares it with Articles, enterSearchMode copies
     * it into previousTab, and it is one of the three sources driving loading; getSelectedTab,
     * getCurrentTab and getSectionType all hand out this same instance.
     */
    @JvmField val selectedTab = MutableLiveData<SearchPagerAdapter.SearchTab>()
    /**
     * Written only by enterSearchMode for a non-empty query, holding the tab that was selected
     * when that query was entered.
     */
    override val previousTab = MutableLiveData<SearchPagerAdapter.SearchTab>()
    /**
     * Fed by SearchStartedObserver from isSearchActive, selectedTab and articlesSearchResult;
     * getLoading and getProgress both return it.
     */
    override var loading = MediatorLiveData<Boolean>()
    /**
     * Trending items for the init branch taken when showInterests is false; updateInterestSections
     * writes it.
     */
    override var interestSections = MutableLiveData<Resource<List<SearchItem>>>()
    /**
     * Recent searches filled by loadInterests and emptied by clearSearchHistory; each change
     * rebuilds feedItems.
     */
    var interestsList = MutableLiveData<Resource<List<SearchHistoryItem>>>()
    /**
     * History request size passed to getSearchHistory in loadInterests.
     */
    val pageSize = 10
    /**
     * Recomputed by buildInterestItems whenever interestsList or the data source's
     * newspapersResult changes.
     */
    override val feedItems = MediatorLiveData<Resource<List<SearchItem>>>()
    /**
     * Chooses, in init and enterSearchMode, between recent searches plus suggestions (true) and
     * trending items (false).
     */
    override val showInterests = true
    @JvmField val refreshing = MutableLiveData<Boolean>()
    /**
     * Interest search results. searchInterests and loadMoreInterests set it, and its Success
     * carries hasMore when a fetch returned at least the manager's pageSize items.
     */
    @JvmField val searchState = MutableLiveData<Resource<List<Interest>>>()
    @JvmField val selectedFeedSection = MutableLiveData<HomeFeedSection>()
    /**
     * Receives the network error text from checkServiceAndLoadInterests; getErrorMessage and
     * getToastMessage return this same LiveData.
     */
    @JvmField val errorMessage = MutableLiveData<String>()

    /**
     * Rebuilt by every mergePublicationResults call from the downloaded filter's publications.
     * Duplicates from the search side are dropped with contains, so matching relies on
     * Publication's equals.
     */
    val selectedPublications: MutableList<Publication> = ArrayList()

    /**
     * Combined loading flag fed by SearchStateObserver from the article, publication and interest
     * results.
     */
    override val isLoading = MediatorLiveData<Boolean>()
    override val isSearchActive = MutableLiveData<Boolean>()
    override val keepKeyboard = MutableLiveData<Boolean>()
    /**
     * searchResultsStatus and searchErrorStatus watch only article and publication results;
     * allResultsStatus also watches interest results.
     */
    override val searchResultsStatus = MediatorLiveData<Resource<Boolean>>()
    override val searchErrorStatus = MediatorLiveData<Resource<Boolean>>()
    override val allResultsStatus = MediatorLiveData<Resource<Boolean>>()
    /**
     * Copied once from the data source at construction, so a later change of its pageSize does not
     * show here.
     */
    @JvmField val maxResults = searchViewModel.pageSize
    /**
     * Limit carried in every SearchParams built by applySearchParams; loadMoreArticles sends it
     * again as params.limit.
     */
    val queryLimit = 72
    override var searchQuery = ""
    /**
     * Article query waiting for the Articles tab. Empty means nothing is pending, and
     * applyPendingArticlesQuery empties it after running it.
     */
    var pendingDeeplinkSearch = ""

    /**
     * disposables holds the background init task. interestDisposables holds only interest
     * requests, so searchInterests can clear them on each new query without cancelling anything
     * else.
     */
    val disposables = CompositeDisposable()
    val interestDisposables = CompositeDisposable()

    /**
     * Insertion-ordered map cleared on every non-empty query and by resetSearch, so states stored
     * under one query are gone once another query starts.
     */
    @JvmField val savedStates: MutableMap<String, Parcelable> = LinkedHashMap()
    /**
     * False when the bundle lacks the key. It decides whether publications are merged with
     * downloaded ones and whether queries use the downloaded filter.
     */
    val openedFromDownloaded = bundle.getBoolean("opened_from_downloaded", false)

    /**
     * Both lateinit results are assigned first in init, before any mediator reads them.
     */
    override lateinit var articlesSearchResult: LiveData<Resource<ArticlesSearchResult>>
    override lateinit var publicationsSearchResult: LiveData<Resource<PublicationsSearchResult>>
    /**
     * Assigned in init by mapping searchState.
     */
    @JvmField var interestsSearchStatus: LiveData<Resource<Boolean>>
    /**
     * Null unless interestsEnabled and the review provider had a current value at construction;
     * while null, searchInterests and loadMoreInterests do nothing.
     */
    var interestSearchService: InterestsManager? = null

    init {
        // Runs before feedItems is attached to interestsList, so the first rebuild sees the list
        // as resetToEmpty left it.
        resetToEmpty(interestSections)
        resetToEmpty(interestsList)

        // Article results are taken from the data source as they are; only publications may be
        // merged.
        articlesSearchResult = searchViewModel.articlesLiveData
        publicationsSearchResult = if (openedFromDownloaded) {
            // Downloaded publications are merged with the regular search results
            val merged = MediatorLiveData<Resource<PublicationsSearchResult>>()
            // Either source recomputes the merge from both current values, so the result does not
            // depend on which one changes first; mergePublicationResults reads each source's value
            // rather than the emitted one.
            merged.addSource(searchViewModel.searchResults) {
                merged.l(mergePublicationResults())
            }
            merged.addSource(searchViewModel.publicationsMediator) {
                merged.l(mergePublicationResults())
            }
            merged
        } else {
            searchViewModel.searchResults
        }

        // isLoading watches all three result streams, each through its own SearchStateObserver
        // bound to this.
        for (source in listOf(
            articlesSearchResult,
            publicationsSearchResult,
            searchState
        )) {
            // The three payload types differ, hence the cast. Generic types are erased at run
            // time, so the cast checks nothing and the observers see plain Resource values.
            @Suppress("UNCHECKED_CAST")
            isLoading.addSource(source as LiveData<Resource<Any>>, SearchStateObserver(this))
        }

        // Interest results are left out here, so these two statuses reflect only the article and
        // publication searches.
        for (source in listOf(
            articlesSearchResult,
            publicationsSearchResult
        )) {
            @Suppress("UNCHECKED_CAST")
            val resultSource = source as LiveData<Resource<Any>>
            searchResultsStatus.addSource(resultSource, SearchLoadingObserver(this))
            searchErrorStatus.addSource(resultSource, SearchErrorObserver<Any>(this))
        }

        // allResultsStatus gets the same three streams as isLoading, each through a
        // SearchResultHandler bound to this.
        for (source in listOf(
            articlesSearchResult,
            publicationsSearchResult,
            searchState
        )) {
            @Suppress("UNCHECKED_CAST")
            allResultsStatus.addSource(source as LiveData<Resource<Any>>, SearchResultHandler(this))
        }

        // Transformations.map observes searchState only while the mapped LiveData has an active
        // observer, so SearchResultMapper runs on changes seen while the screen observes it.
        interestsSearchStatus = Transformations.map(searchState, SearchResultMapper(this))

        // Here view state (search active, tab) drives loading alongside the article results; each
        // observer also receives its own source.
        for (source in listOf(
            isSearchActive,
            selectedTab,
            articlesSearchResult
        )) {
            val loading = this.loading
            @Suppress("UNCHECKED_CAST")
            loading.addSource(source as LiveData<Any>, SearchStartedObserver<Any>(loading, this, source))
        }

        // The manager needs a current service from the review provider; without one, interests
        // stay unavailable even when enabled.
        if (interestsEnabled) {
            val service = ServiceLocator.getInstance().getReviewProvider().getCurrent()
            if (service != null) {
                interestSearchService = InterestsManager(service)
            }
        }
        // A change to either history or suggestions rebuilds the whole feed; loadInterests then
        // starts the history request that fills interestsList.
        if (showInterests) {
            feedItems.addSource(interestsList) {
                feedItems.l(buildInterestItems())
            }
            feedItems.addSource(searchViewModel.newspapersResult) {
                feedItems.l(buildInterestItems())
            }
            loadInterests()
        } else {
            // Trending path: sections show Loading until the data source's suggestionsResult is
            // copied in below.
            interestSections.l(Resource.Loading())
            val viewModel = searchViewModel
            val callback = TrendingCallback(this)
            val trending = viewModel.suggestionsResult
            // Skips when a trending load is in flight. Only Idle with a current provider starts
            // one, while a Success or Error already held is reused by the let below.
            if (trending !is Resource.Loading) {
                if (trending is Resource.Idle && ServiceLocator.getInstance().getReviewProvider().getCurrent() != null) {
                    // Marked Loading before the asynchronous delivery, so a second ViewModel built
                    // meanwhile finds Loading and starts nothing.
                    viewModel.suggestionsResult = trending.toLoading()
                    val disposables = viewModel.requestsCache
                    // The trending entries come from a fixed JSON array parsed here, not from the
                    // network; each array object becomes one TrendingItem.
                    val items = JsonParser.parseString(
                        "[{\"name\": \"Fernando Castillo\"},{\"name\": \"Andreas Pereira\"},{\t\"name\": \"Wall Street Journal\"},{\"name\": \"New York Times\"},{\"name\": \"Jodie comer\"},{\"name\": \"Donald trump\"},{\"name\": \"Poker\"}]"
                    ).asJsonArray.map {
                        SearchItem.TrendingItem(it.asJsonObject)
                    }
                    // Success goes to HeaderSectionsConsumer and failure to
                    // SectionsErrorStateConsumer, both holding the data source and a
                    // TrendingCallback bound to this.
                    val observer = ConsumerSingleObserver(
                        HeaderSectionsConsumer<Any>(viewModel, callback),
                        SectionsErrorStateConsumer<Any>(viewModel, callback)
                    )
                    // The one-item Observable becomes a Single emitting that list; observeOn moves
                    // the consumers to a later main-thread turn, so they run after init returns.
                    ObservableSingleSingle<List<SearchItem>>(Observable.just(items), null).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
                    // Kept in requestsCache so release clears it with the other requests.
                    disposables.add(observer)
                }
            }
            // Whatever suggestionsResult holds now (the Loading just set, or a Success or Error
            // kept from an earlier load) is shown at once.
            viewModel.suggestionsResult?.let {
                updateInterestSections(it)
            }
        }
        // BackgroundInitTask runs on a computation thread. Completion is ignored, and holding the
        // disposable lets release clear it.
        disposables.add(
            CompletableFromAction(BackgroundInitTask(this)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(Action { })
        )
    }

    /**
     * Extension functions on SearchViewModel2 kept in the companion; calls inside the class use
     * this as the receiver.
     */
    companion object {
        /**
         * Places the publications of the downloaded filter ahead of the remaining search results.
         */
        fun SearchViewModel2.mergePublicationResults(): Resource<PublicationsSearchResult>? {
            // Starts from the downloaded filter's result, which is returned unchanged when both
            // sides hold errors.
            var currentFilterResults = searchViewModel.publicationsMediator.value
            val currentSearchResults = searchViewModel.searchResults.value
            // This test fails only when both values exist and both are errors.
            if (currentFilterResults == null || !currentFilterResults.isError() ||
                currentSearchResults == null || !currentSearchResults.isError()
            ) {
                // Merges once each side has settled as Success or Error; for example, filter
                // Success with the search still Loading skips to the next branch and yields
                // Loading.
                if ((currentFilterResults != null && currentFilterResults.isSuccess() ||
                            currentFilterResults != null && currentFilterResults.isError()) &&
                    (currentSearchResults != null && currentSearchResults.isSuccess() ||
                            currentSearchResults != null && currentSearchResults.isError())
                ) {
                    // Cleared first so publications from an earlier merge do not stay in the list.
                    selectedPublications.clear()
                    currentFilterResults?.data?.newspapers?.data?.let {
                        selectedPublications.addAll(it)
                    }
                    val searchedPublications = currentSearchResults?.data?.newspapers?.data
                        ?: emptyList()
                    // Example: filter [A, B] and search [B, C, D] give new [C, D], and adding the
                    // selected list at index 0 makes [A, B, C, D].
                    val newPublications = searchedPublications.filter {
                        !selectedPublications.contains(it)
                    }
                    val mergedList = newPublications.toMutableList().apply {
                        addAll(0, selectedPublications)
                    }
                    // Filter, countries, categories and languages come only from the search side,
                    // falling back to the all filter and empty lists when it has no data; regions
                    // and customCategories may stay null.
                    val filter = currentSearchResults?.data?.filter
                        ?: NewspaperFilters.createAllFilter()
                    val newspapers = Resource.Success<List<Publication>>(mergedList)
                    val countries = currentSearchResults?.data?.countries
                        ?: emptyList()
                    val categories = currentSearchResults?.data?.categories
                        ?: emptyList()
                    val languages = currentSearchResults?.data?.languages
                        ?: emptyList()
                    val regions = currentSearchResults?.data?.regions
                    val customCategories = currentSearchResults?.data?.customCategories
                    val result = PublicationsSearchResult(
                        filter,
                        newspapers,
                        countries,
                        categories,
                        languages,
                        regions,
                        customCategories
                    )
                    // hasMore follows the search side only, so an errored search gives false.
                    currentFilterResults = Resource.Success(result, currentSearchResults?.hasMore == true)
                } else if (currentFilterResults != null && currentFilterResults !is Resource.Idle ||
                    currentSearchResults != null && currentSearchResults !is Resource.Idle
                ) {
                    currentFilterResults = Resource.Loading()
                } else {
                    currentFilterResults = Resource.Idle()
                }
            }
            return currentFilterResults
        }

        /**
         * Builds the list of recent searches followed by the suggestions.
         */
        fun SearchViewModel2.buildInterestItems(): Resource<List<SearchItem>> {
            // The history state decides the outcome. Error copies history's message and flag, and
            // anything other than Success or Error gives Loading, whatever the suggestions hold.
            val histories = interestsList.value
            val suggestions: Resource<List<SearchHistoryItem>>? = searchViewModel.newspapersResult.value

            return if (histories is Resource.Success) {
                val suggestionsReady = suggestions is Resource.Success && suggestions.data.isNotEmpty()
                // The cap always applies to suggestions, and to history only when at least one
                // suggestion exists. Phone example, 6 history entries and 3 suggestions:
                // LoadingItem, 4 HistoryItems, EndItem and 3 StorySuggestionItems, 9 items in all.
                // With no suggestions, all 6 history entries follow LoadingItem.
                val maxItems = if (isTablet()) {
                    8
                } else {
                    4
                }
                val items = mutableListOf<SearchItem>().apply {
                    if (histories.data.isNotEmpty()) {
                        add(SearchItem.LoadingItem)
                        if (suggestionsReady) {
                            histories.data.take(maxItems).map {
                                SearchItem.HistoryItem(it.value)
                            }.let {
                                addAll(it)
                            }
                        } else {
                            histories.data.map {
                                SearchItem.HistoryItem(it.value)
                            }.let {
                                addAll(it)
                            }
                        }
                    }
                    if (suggestions is Resource.Success) {
                        if (suggestions.data.isNotEmpty()) {
                            add(SearchItem.EndItem)
                            suggestions.data.take(maxItems).map {
                                SearchItem.StorySuggestionItem(it.value)
                            }.let {
                                addAll(it)
                            }
                        }
                    }
                }
                Resource.Success(items)
            } else if (histories is Resource.Error) {
                Resource.Error(
                    histories.message,
                    histories.flag
                )
            } else Resource.Loading()
        }
    }

    /**
     * Reads and writes the data source's sortOrder.
     */
    override var searchMode: SearchMode
        get() = searchViewModel.sortOrder
        set(value) {
            val viewModel = searchViewModel
            // Setting the same value does nothing. A new value re-emits the stored article params
            // so the article search runs again in the new order; before any search, with no
            // params, the value is only stored.
            if (value != viewModel.sortOrder) {
                viewModel.sortOrder = value
                val params = viewModel.searchArticleParams
                if (params != null) {
                    viewModel.searchParamsSubject.onNext(params)
                }
            }
        }

    /**
     * The JvmName renames keep these accessors apart from getSorting and setSorting, which are
     * overridden separately below and forward here.
     */
    @get:JvmName("sortingOption") @set:JvmName("applySortingOption") var sorting: CatalogQuery.SortingOption
        get() = searchViewModel.searchState.sorting
        set(value) {
            val viewModel = searchViewModel
            val publicationsSearch = viewModel.searchState
            // With a non-empty query the new sorting travels with the query through
            // queryProcessor.r; with no query it is only assigned to searchState.
            if (value != publicationsSearch.sorting) {
                var query = publicationsSearch.filter.query
                if (query == null) {
                    query = ""
                }
                if (query.length > 0) {
                    viewModel.searchState.queryProcessor.r(PublicationsSearchQuery(query, value))
                } else {
                    viewModel.searchState.sorting = value
                }
            }
        }

    /**
     * Query text as last set by applyFilterQuery.
     */
    override val filterQuery: String
        get() = searchViewModel.queryText

    /**
     * Null tokens give an empty list.
     */
    override val queryHistory: List<String>
        get() = searchViewModel.queryTokens ?: emptyList()

    override val isArticlesTabSelected: Boolean
        get() = selectedTab.value == SearchPagerAdapter.SearchTab.Articles

    /**
     * The success and error consumers receive the same completion: true loads interests, false
     * posts the network error text.
     */
    override fun checkServiceAndLoadInterests() {
        val viewModel = searchViewModel
        val completion: (Boolean) -> Unit = { available ->
            if (available) {
                loadInterests()
            } else {
                errorMessage.postValue(
                    ServiceLocator.getInstance().applicationContext.getString(R.string.error_network_error)
                )
            }
        }
        // retry(3L) resubscribes up to three times after a failure, so the service is tried at
        // most four times; the subscription sits in requestsCache for release to clear.
        viewModel.requestsCache.add(
            SearchService.checkService(ServiceLocator.getInstance().getReviewProvider().getCurrent()).retry(3L).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ServiceCheckConsumer(completion), ServiceCheckErrorConsumer(completion))
        )
    }

    override fun loadMoreArticles() {
        val viewModel = searchViewModel
        // Skips while the article result is Loading or has no items, so nothing pages before a
        // first page has arrived.
        if (viewModel.articlesLiveData.value !is Resource.Loading) {
            val items = viewModel.articlesLiveData.value?.data?.items
            if (items != null && items.isNotEmpty()) {
                // This loadingMore state is published first and also handed to both consumers
                // together with the items already shown.
                val loadingState = viewModel.articlesLiveData.value!!.toLoading(loadingMore = true)
                viewModel.articlesLiveData.setValue(loadingState)
                val articleDisposables = viewModel.newspapersCache
                // Missing params raise the same exception type as reading an unset lateinit would.
                val params = viewModel.searchArticleParams
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property searchArticleParams has not been initialized"
                    )
                // The next page uses the stored request and limit, the data source's
                // continuationToken and its current sortOrder.
                articleDisposables.b(
                    viewModel.fetchArticles(params.request, params.limit, viewModel.continuationToken, viewModel.sortOrder)
                        .x(
                            ArticlesResultConsumer<Any>(viewModel, loadingState, items),
                            ArticlesErrorConsumer<Any>(viewModel, loadingState)
                        )
                )
            }
        }
    }

    override fun loadMoreInterests() {
        // Requires searchState to already hold a value, as searchInterests leaves it; skipped
        // while Loading or without a manager.
        if (searchState.value !is Resource.Loading) {
            val manager = interestSearchService
            if (manager != null) {
                val interests = searchState.value!!.data
                val searchState = this.searchState
                searchState.setValue(searchState.value!!.toLoading(loadingMore = true))
                // Kept in interestDisposables, so a new searchInterests cancels a page still
                // loading; MoreInterestsConsumer gets the interests already shown and the manager.
                interestDisposables.add(
                    manager.fetch().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retry(3L)
                        .subscribe(MoreInterestsConsumer(interests, manager, this), MoreInterestsErrorConsumer(this))
                )
            }
        }
    }

    override fun release() {
        val viewModel = searchViewModel
        // Pending requests go first; queryDisposable is then disposed and set to null so it is not
        // disposed twice.
        viewModel.requestsCache.clear()
        val publicationsSearch = viewModel.searchState
        val disposable = publicationsSearch.queryDisposable
        if (disposable != null) {
            disposable.dispose()
            publicationsSearch.queryDisposable = null
        }
        publicationsSearch.cancelRequests()
        viewModel.filterState.dispose()
        viewModel.newspapersCache.d()
        // Resetting these to Idle lets the next screen start fresh requests, since init starts a
        // trending load only from Idle.
        viewModel.suggestionsResult = Resource.Idle()
        viewModel.filterResults = Resource.Idle()
        // CompositeDisposable.clear disposes the held subscriptions but leaves both composites
        // usable for later requests.
        disposables.clear()
        interestDisposables.clear()
    }

    override fun applyPendingArticlesQuery() {
        // Runs a deferred query once; emptying it afterwards keeps later tab switches from
        // repeating the search.
        if (pendingDeeplinkSearch.length > 0) {
            applySearchParams(ArticleSearchRequest(pendingDeeplinkSearch, "Articles", 19))
            pendingDeeplinkSearch = ""
        }
    }

    override fun resetSearch() {
        // Order: publications query emptied, interests searched with an empty query, pending
        // article query dropped and empty article params emitted, then stored results and saved
        // states cleared. Passing false means the downloaded filter is not set up again.
        applyFilterQuery("", false)
        if (interestsEnabled) {
            searchInterests("")
        }
        pendingDeeplinkSearch = ""
        applySearchParams(ArticleSearchRequest("", "Articles", 19))
        val viewModel = searchViewModel
        viewModel.searchState.clearResults()
        resetToEmpty(viewModel.articlesLiveData)
        resetToEmpty(viewModel.newspapersResult)
        savedStates.clear()
    }

    fun loadInterests() {
        val interestsList = this.interestsList
        // The previous value is kept, marked as loading through asLoading.
        interestsList.l(interestsList.value.asLoading())
        val viewModel = searchViewModel
        val limit = pageSize
        // Data wins over state: any result carrying data becomes Success. Without data, Loading
        // keeps the current list marked loading, and Error becomes an Error with an empty message
        // and flag true.
        val completion: (Resource<List<SearchHistoryItem>>) -> Unit = { result ->
            val items = result.data
            if (items != null) {
                this.interestsList.l(Resource.Success(items))
            } else if (result is Resource.Loading) {
                val list = this.interestsList
                list.l(list.value.asLoading())
            } else if (result is Resource.Error) {
                this.interestsList.l(Resource.Error("", true))
            }
        }
        viewModel.filterResults = viewModel.filterResults.toLoading()
        // After three retries a failure turns into an empty list, so the success consumer receives
        // it instead of an error.
        viewModel.requestsCache.add(
            SearchService.getSearchHistory("", ServiceLocator.getInstance().getReviewProvider().getCurrent(), limit).retry(3L).onErrorReturnItem(emptyList()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SectionsResponseConsumer<Any>(viewModel, completion), SectionsErrorConsumer<Any>(viewModel))
        )
    }

    fun applySearchParams(request: ArticleSearchRequest) {
        val params = SearchParams(request, queryLimit, "search")
        val viewModel = searchViewModel
        // Stored before emitting so loadMoreArticles and the searchMode setter can reuse the same
        // params.
        viewModel.searchArticleParams = params
        viewModel.searchParamsSubject.onNext(params)
    }

    fun searchInterests(query: String) {
        val manager = interestSearchService
        if (manager != null) {
            // Clearing disposes the pending search and any page load, so only the latest query
            // reaches searchState; a query entered within the 300 ms wait cancels the earlier
            // request before it is sent.
            interestDisposables.clear()
            searchState.setValue(Resource.Loading())
            val disposables = interestDisposables
            // Resets the manager to the first page: items emptied, offset 0, then the new query.
            manager.items.clear()
            manager.offset = 0
            manager.query = ""
            manager.query = query
            val request = manager.fetch()
            // Requests start after a short delay
            val unit = TimeUnit.MILLISECONDS
            val scheduler = Schedulers.computation()
            // Math.max(300L, 0L) is 300, the delay in milliseconds before the request subscribes.
            val timer = ObservableTimer(Math.max(300L, 0L), unit, scheduler)
            // retry(3L) sits after the delay, so each retry waits the 300 ms again.
            val delayedRequest = SingleDelayWithObservable(request, timer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retry(3L)
            val observer = ConsumerSingleObserver(
                Consumer<List<Interest>> { interests ->
                    val searchState = this.searchState
                    val currentData = searchState.value!!
                    // hasMore is true when the page came back full; with pageSize 20, for example,
                    // 20 results give true and 12 give false.
                    searchState.setValue(
                        Resource.Success(interests, interests.size >= manager.pageSize)
                    )
                },
                Consumer<Throwable> { error ->
                    error.printStackTrace()
                    searchState.setValue(
                        Resource.Error(
                            getString(R.string.error_contacting_server),
                            true
                        )
                    )
                }
            )
            // The observer itself is added, so clearing interestDisposables disposes it.
            delayedRequest.subscribe(observer)
            disposables.add(observer)
        }
    }

    fun applyFilterQuery(query: String, downloaded: Boolean) {
        val viewModel = searchViewModel
        // Stored first so filterQuery reflects the new text.
        viewModel.queryText = query
        // Downloaded mode also switches filterState to a Downloaded filter titled from resources
        // and sorted by title, and sends the query through queryRelay.r.
        if (downloaded) {
            val filteredSearch = viewModel.filterState
            val title = ServiceLocator.getInstance().applicationContext.getString(R.string.downloaded)
            filteredSearch.setFilter(
                NewspaperFilter(
                    NewspaperFilter.Mode.Downloaded,
                    title,
                    NewspaperFilter.SortType.Title
                )
            )
            viewModel.filterState.queryRelay.r(query)
        }
        val publicationsSearch = viewModel.searchState
        val sorting = publicationsSearch.sorting
        // In both modes the publications search gets the query with the current sorting.
        publicationsSearch.queryProcessor.r(PublicationsSearchQuery(query, sorting))
    }

    /**
     * Same mapping as loadInterests' completion, applied to trending results.
     */
    fun updateInterestSections(result: Resource<List<SearchItem>>) {
        val items = result.data
        if (items != null) {
            interestSections.l(Resource.Success(items))
        } else if (result is Resource.Loading) {
            val sections = interestSections
            sections.l(sections.value.asLoading())
        } else if (result is Resource.Error) {
            interestSections.l(Resource.Error("", true))
        }
    }

    override fun enterSearchMode(query: String) {
        // Every query, empty or not, goes to queryTextSubject first.
        searchViewModel.queryTextSubject.onNext(query)
        var isSearching = false
        if (query.length > 0) {
            // With a non-empty query, publications (through the downloaded filter when opened from
            // downloads) and interests are searched right away.
            applyFilterQuery(query, openedFromDownloaded)
            if (interestsEnabled) {
                searchInterests(query)
            }
            // Article results are cleared now and the query is kept in pendingDeeplinkSearch for
            // applyPendingArticlesQuery to run when the Stories tab is chosen, or now while it is
            // the current tab (no tab change will come to run it).
            applySearchParams(ArticleSearchRequest("", "Articles", 19))
            pendingDeeplinkSearch = query
            if (isArticlesTabSelected) applyPendingArticlesQuery()
            // Records the tab that was current when the query was entered.
            previousTab.i(selectedTab.value)
            savedStates.clear()
            isSearching = true
        } else {
            // An empty query clears everything and reloads recent searches.
            resetSearch()
            if (showInterests) {
                loadInterests()
            }
        }
        // Both flags are true only for a non-empty query.
        isSearchActive.i(isSearching)
        keepKeyboard.i(isSearching)
    }

    override fun raiseSectionFeedSelected(i: Interest) {
        // Wraps the interest's id and name into the HomeFeedSection the screen observes.
        selectedFeedSection.i(
            HomeFeedSection(
                Tag(
                    i.id,
                    i.name,
                    0.0
                )
            )
        )
    }

    override fun loadMorePublications() {
        val publicationsSearch = searchViewModel.searchState
        // Pages only when not Loading, hasMore is set and at least one publication is shown.
        if (publicationsSearch.results.value !is Resource.Loading) {
            val publications = publicationsSearch.results.value?.data?.newspapers?.data
            val current = publicationsSearch.results.value
            if (current != null && current.hasMore && publications != null && publications.isNotEmpty()) {
                val loadingState = publicationsSearch.results.value!!.toLoading(loadingMore = true)
                publicationsSearch.results.setValue(loadingState)
                val searchService = publicationsSearch.searchRepository
                // Uses the filter's first service, so filter.services must not be empty.
                val service = publicationsSearch.filter.services[0]
                val query = publicationsSearch.filter.query
                // The offset is the count already shown, so 30 loaded publications request from
                // 30; MorePublicationsMapper gets the current list, and the consumers get the
                // loadingMore state.
                publicationsSearch.featuredDisposable = searchService
                    .search(service, query ?: "", publications.size, publicationsSearch.sorting)
                    .retry(3L)
                    .map(MorePublicationsMapper(publicationsSearch, publications))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        MorePublicationsConsumer(publicationsSearch, loadingState, publications),
                        MorePublicationsErrorConsumer(publicationsSearch, loadingState)
                    )
            }
        }
    }

    override fun clearSearch() {
        // Same as resetSearch; unlike enterSearchMode with an empty query, it does not reload
        // recent searches.
        resetSearch()
    }

    // HomeViewContract as the screen's views call it, answered from the state above. The state its
    // getters return (selectedTab, refreshing, errorMessage, ...) is kept in fields, so that each
    // getter is one function.

    /** Publications status, set by SearchStateObserver. */
    @JvmField
    val publicationsLoading = MutableLiveData<Resource<Boolean>>()

    /** Articles status over the article and publication results. */
    @JvmField
    val articlesLoading: MediatorLiveData<Resource<Boolean>> = searchResultsStatus

    /** Overall search status, set by SearchErrorObserver. */
    @JvmField
    val searchLoading: MediatorLiveData<Resource<Boolean>> = searchErrorStatus

    /** The search state shared with the result observers, which read its query. */
    @JvmField
    val repository = searchViewModel

    /**
     * Same instance as selectedTab, readable as a field from Java.
     */
    @JvmField
    val currentTab: MutableLiveData<SearchPagerAdapter.SearchTab> = selectedTab

    /** Set when the search should close; the screen sets it back to null once collapsed. */
    @JvmField
    val searchClosedEvent = MutableLiveData<Boolean>()

    override fun getSearchClosedEvent(): MutableLiveData<Boolean> = searchClosedEvent

    override fun getSelectedTab(): MutableLiveData<SearchPagerAdapter.SearchTab> = selectedTab

    override fun getRefreshing(): MutableLiveData<Boolean> = refreshing

    override fun getSelectedFeedSection(): MutableLiveData<HomeFeedSection> = selectedFeedSection

    override fun getErrorMessage(): MutableLiveData<String> = errorMessage

    override fun getSavedStates(): MutableMap<String, Parcelable> = savedStates

    override fun getInterestsSearchStatus(): LiveData<Resource<Boolean>> = interestsSearchStatus

    override fun getSorting(): CatalogQuery.SortingOption = sorting

    override fun setSorting(sortingOption2: CatalogQuery.SortingOption) {
        sorting = sortingOption2
    }

    override fun getLoading(): LiveData<Boolean> = loading

    override fun getMaxResults(): Int = maxResults

    override fun getCurrentTab(): LiveData<SearchPagerAdapter.SearchTab> = selectedTab

    override fun isArticlesSection(): Boolean = isArticlesTabSelected

    override fun isShowInterests(): Boolean = showInterests

    override fun isInterestsEnabled(): Boolean = interestsEnabled

    override fun getCombinedLoading(): LiveData<Boolean> = isLoading

    /** The publications results (HomeViewContract.getPublicationsResult). */
    val publicationsResult: LiveData<Resource<PublicationsSearchResult>>
        @JvmName("publicationsResultData") get() = publicationsSearchResult

    override fun getPublicationsResult(): LiveData<Resource<PublicationsSearchResult>> = publicationsSearchResult

    override fun getPublicationsLoading(): LiveData<Resource<Boolean>> = publicationsLoading

    /** The article results (HomeViewContract.getArticlesResult). */
    val articlesResult: LiveData<Resource<ArticlesSearchResult>>
        @JvmName("articlesResultData") get() = articlesSearchResult

    override fun getArticlesResult(): LiveData<Resource<ArticlesSearchResult>> = articlesSearchResult

    override fun getArticlesLoading(): LiveData<Resource<Boolean>> = articlesLoading

    override fun getSearchLoading(): LiveData<Resource<Boolean>> = searchLoading

    /**
     * The service check loads interests once the service answers.
     */
    override fun checkConnection() = checkServiceAndLoadInterests()

    override fun getCurrentQuery(): String = filterQuery

    override fun getQueryText(): String = filterQuery

    override fun onFeedSectionSelected(section: Interest) = raiseSectionFeedSelected(section)

    /**
     * Every query change goes through enterSearchMode.
     */
    override fun onQueryChanged(query: String) = enterSearchMode(query)

    /**
     * Reruns the interest search with the current query text; it does nothing without a manager.
     */
    override fun refreshInterestResults() = searchInterests(filterQuery)

    override fun submitPendingQuery() = applyPendingArticlesQuery()

    /** The deferred article search runs once the Articles tab is shown. */
    override fun onArticlesSelected() = applyPendingArticlesQuery()

    override fun getSectionType(): MutableLiveData<SearchPagerAdapter.SearchTab> = selectedTab

    /**
     * Re-sends the current query, keeping the downloaded filter when the screen was opened from
     * downloads.
     */
    override fun searchNewspapers() = applyFilterQuery(filterQuery, openedFromDownloaded)

    /**
     * Network type here is searchMode, the data source's sortOrder; its setter decides when
     * articles rerun.
     */
    override fun getNetworkType(): SearchMode = searchMode

    override fun setNetworkType(sortOrder: SearchMode) {
        searchMode = sortOrder
    }

    /**
     * Focus state is keepKeyboard, true while a non-empty query is active.
     */
    override fun getSearchFocused(): MutableLiveData<Boolean> = keepKeyboard

    /**
     * Popular searches are the data source's queryTokens.
     */
    override fun getPopularSearches(): List<String> = queryHistory

    override fun getSearchState(): LiveData<Resource<List<Interest>>> = searchState

    override fun getFeedItems(): LiveData<Resource<List<SearchItem>>> = feedItems

    override fun getInterestSections(): LiveData<Resource<List<SearchItem>>> = interestSections

    /** Recent searches and suggestions are shown when interests are, trending searches otherwise. */
    override fun useSuggestions(): Boolean = showInterests

    /**
     * Suggestions and trending are feedItems and interestSections, the two lists init fills.
     */
    override fun getSuggestions(): LiveData<Resource<List<SearchItem>>> = feedItems

    override fun getTrending(): LiveData<Resource<List<SearchItem>>> = interestSections

    /**
     * Tabs show while a search is active.
     */
    override fun getTabsVisibility(): LiveData<Boolean> = isSearchActive

    override fun getProgress(): LiveData<Boolean> = loading

    override fun getToastMessage(): MutableLiveData<String> = errorMessage

    /**
     * False while isSearchActive has no value yet.
     */
    override fun isShowingResults(): Boolean = isSearchActive.value == true

    /** Runs the current query again. */
    override fun search() = enterSearchMode(filterQuery)

    /** Empties the recent searches shown under the field. */
    override fun clearSearchHistory() {
        // Only the local list is replaced, which rebuilds feedItems; no request is sent. It must
        // run on the main thread, as LiveData.setValue requires.
        interestsList.value = Resource.Success(emptyList())
    }

    /**
     * getInterests and getSearchState return the same searchState.
     */
    override fun getInterests(): LiveData<Resource<List<Interest>>> = searchState

    /** The words of the query, e.g. "new york" gives [new, york]. */
    override fun getSearchParams(): List<String> =
        filterQuery.split(' ').filter { it.isNotBlank() }

    /**
     * Prefers the query carried in the publication result's filter, falling back to filterQuery
     * when there is no result or no query.
     */
    override fun getPublicationsQuery(): String =
        publicationsSearchResult.value?.data?.filter?.query ?: filterQuery

    /**
     * Publishes each change of the article, publication or interest results (SearchResultHandler) as
     * allResultsStatus: Loading while any of them loads, Success once none does.
     */
    fun publishInterests(result: Resource<*>?) {
        // Example: articles Success, publications Loading and interests Error give Loading; once
        // publications settle the status becomes Success(true), even if some streams hold errors.
        val loading = articlesSearchResult.value is Resource.Loading || publicationsSearchResult.value is Resource.Loading ||
            searchState.value is Resource.Loading
        // Loading carries a null Boolean as its data.
        allResultsStatus.value = if (loading) Resource.Loading(null as Boolean?) else Resource.Success(true)
    }
}
