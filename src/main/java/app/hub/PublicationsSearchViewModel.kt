/*
 * Backs a publications list screen in one of two modes, chosen by whether the filter argument
 * carries region ids (cids). With regions, each cid gets its own section LiveData fed from a
 * (service, cid) issues subject in LatestIssuesRepository. A combined result is published once
 * every section has succeeded, or as soon as any section fails. Without regions, results come from
 * SearchViewModel's resultState, mapped into SearchResultState. Loading starts only after
 * ClientConfigLoader's action completes off the main thread, and each later ServiceConnectedEvent
 * moves the filter to the new service and reloads.
 */
package app.hub

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.di2.ServiceLocator
import app.search.LatestIssuesRepository
import app.search.SearchViewModel
import com.bluelinelabs.conductor.Router
import app.core.Resource
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import bus.EventBus
import app.events.ServiceConnectedEvent
import catalog.filters.FilterItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import resource.getErrorMessage
import resource.isLoading

class PublicationsSearchViewModel(application: Application, args: Bundle, router: Router) : AndroidViewModel(application), NewspaperListContract {

    private val disposables = CompositeDisposable()

    /**
     * The Bundle must hold a NewspaperFilter under "filter", or construction throws. Its cids fix
     * the mode for the model's whole life.
     */
    private val filter: NewspaperFilter = args.getParcelable<NewspaperFilter>("filter")!!
    private val filterStore = SearchViewModel(true, false, false, false, true, 14)
    private val serviceLazy = lazy { filterStore.filter.service }
    @JvmField var lastQuery = ""
    private val fetchCache = LatestIssuesRepository(8)
    private val filterData = MutableLiveData<FilterDataSource.FilterData>()
    private val uiState = MutableLiveData<FilterItem>()
    private val regionIds: List<String> = filter.cids
    /**
     * Index-aligned with regionIds and starting as empty strings. Each slot becomes the cid of the
     * first publication its section returns, or stays empty when that section returns none.
     * getExcludedIds hands out this live list.
     */
    private val regionNames: MutableList<String> = MutableList(regionIds.size) { "" }

    private val hasNoRegions: Boolean = regionIds.isEmpty()

    private val showsLoading = true

    /**
     * One section per region, at the same index as regionIds, and empty when there are no regions.
     * Sections receive every non-error update, including loading states.
     */
    private val pageResults = List(regionIds.size) { MutableLiveData<Resource<SearchResultState>>() }

    /**
     * Assigned in init.
     */
    private lateinit var searchResult: LiveData<Resource<SearchResultState>>

    /**
     * Read back through getSortKey; this class never assigns it itself.
     */
    @JvmField var currentCid: String? = null

    /** The service whose region subjects the sections observe; region loads go to it. */
    private var regionService: Service? = null

    init {
        // Set before any reload, so the first search uses the argument filter.
        filterStore.filter = filter

        // A later service connection moves the filter to the new service and reloads (regions
        // reload from regionService, which their sections observe). The subscription ends in
        // onCleared.
        EventBus.instance.listen(ServiceConnectedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    val service: Service? = ServiceLocator.getInstance().getReviewProvider().getCurrent()
                    // With no current service, the event is ignored.
                    if (service != null) {
                        val mainFilter = filterStore.filter
                        mainFilter.updateService(service)
                        reloadPublication(filterStore.filter.query)
                    }
                }
                .let { disposables.add(it) }

        if (!hasNoRegions) {
            // Captured once here; every later region load, including setQuery and
            // reloadPublication, goes to this service.
            val service: Service? = ServiceLocator.getInstance().getReviewProvider().getCurrent()
            regionService = service
            if (service != null) {
                // Once-only flag for the combined result. With three regions, if sections 0 and 2
                // succeed first, the combined value stays Idle; when section 1 succeeds, all three
                // are Success, so that update is published and the flag blocks any further
                // successes.
                var loading = false
                searchResult = MutableLiveData<Resource<SearchResultState>>()
                        .also { it.value = Resource.Idle() }
                // A separate composite, itself ended in onCleared, so that one region's error can stop all region
                // subscriptions at once. After that, sections get no further updates.
                val intermediateUIHandler = CompositeDisposable()
                disposables.add(intermediateUIHandler)

                regionIds.forEachIndexed { idx, cid ->
                    fetchCache.getOrCreateIssuesSubject(Pair(service, cid))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<Resource<List<Publication>>> { result ->
                                val itemsOrError: Resource<List<Publication>> = when (result) {
                                    is Resource.Error<*> -> (result as Resource<List<Publication>>).toError(getErrorMessage(application), result.flag)
                                    else -> result
                                }
                                // Null when the update carries no data, and the section then gets
                                // a result without state. With 5 publications and a persistent
                                // resource, the list holds 6 items, the last a Loader.
                                val finalDataModel: SearchResultState? = itemsOrError.data?.let {
                                    SearchResultState(
                                            filter,
                                            toHubItemViews(itemsOrError, false) +
                                                    (if (itemsOrError.persistent) listOf(HubItemView.Loader())
                                                    else emptyList()),
                                            emptyList<Any>(), emptyList<Any>(), emptyList<Any>())
                                }
                                val consolidatedResult = itemsOrError.withValue(finalDataModel)
                                // A region error bypasses pageResults and the once-only flag, so
                                // it reaches the combined result even after a success was
                                // published.
                                if (consolidatedResult is Resource.Error) {
                                    intermediateUIHandler.dispose()
                                    (observeItems() as MutableLiveData<Resource<SearchResultState>>)
                                            .value = consolidatedResult
                                } else {
                                    // Taken from the unconverted result; an empty or missing list
                                    // leaves an empty name.
                                    val pivotName = result.data?.firstOrNull()?.cid ?: ""

                                    regionNames[idx] = pivotName

                                    pageResults[idx].value = consolidatedResult

                                    // The combined result is published once, when every section has succeeded
                                    val loadingDone = pageResults.all {
                                        // Idle, Loading or Error values in any section keep this
                                        // false.
                                        it.value is Resource.Success
                                    }
                                    if (!loading && loadingDone) {
                                        loading = true

                                        (observeItems() as MutableLiveData<Resource<SearchResultState>>)
                                                .value = consolidatedResult
                                    }
                                }
                            })
                            .let { intermediateUIHandler.add(it) }
                }
            } else {
                // With no service at start, the combined result stays Idle. reloadPublication and
                // setQuery also do nothing, because regionService is null.
                searchResult = MutableLiveData<Resource<SearchResultState>>()
                        .also { it.value = Resource.Idle() }
            }
        } else {
            // Search mode: a country set on the argument filter replaces the returned country list
            // with that single entry, and publications are built with their location shown.
            searchResult = Transformations.map(filterStore.resultState) { result ->
                val res: SearchResultState? = result.data?.let { data ->
                    val countries = filter.country?.let { listOf(it) } ?: data.countries
                    SearchResultState(
                            data.filter,
                            toHubItemViews(data.newspapers, true),
                            countries,
                            data.categories,
                            data.languages,
                            data.regions, data.customCategories)
                }
                result.withValue(res)
            }
        }

        // The first reload waits for ClientConfigLoader's action on an IO thread, then runs on the
        // main thread with the filter's current query. If the action fails, no reload runs.
        Completable.fromAction(ClientConfigLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action {
                    val queryOrId = filterStore.filter.query
                    reloadPublication(queryOrId)
                })
                .let { disposables.add(it) }
    }

    /**
     * A resource without data yields an empty list; otherwise each publication is wrapped once as
     * a newspaper hub item.
     */
    fun toHubItemViews(
            resource: Resource<List<Publication>>,
            showLocation: Boolean
    ): List<HubItemView<*>> = resource.data?.map {
        HubItemView.Publication(HubItem.Newspaper(it, showLocation, true, true))
    } ?: emptyList()

    override fun onCleared() {
        // Disposing first stops the service-event and region subscriptions before the filter store
        // and cache are torn down.
        disposables.dispose()
        filterStore.dispose()
        fetchCache.clearCache()
    }

    override fun getFilter(): NewspaperFilter = filterStore.filter

    /**
     * Region mode only: loads all issues for the given cid under regionService. Without regions or
     * without a service, nothing happens.
     */
    override fun setQuery(cid: String) {
        if (!hasNoRegions) {
            val service: Service? = regionService
            if (service != null) {
                fetchCache.loadAllIssuesIfNeeded(Pair(service, cid))
            }
        }
    }

    override fun getSelectedIds(): List<String> = regionIds

    override fun getSortKey(): String? = currentCid

    override fun getExcludedIds(): List<String> = regionNames

    override fun getQuery(): String = lastQuery

    override fun observeFilterData() = filterData

    override fun observeItems(): LiveData<Resource<SearchResultState>> {
        return searchResult
    }

    /**
     * Always true, whatever the load state.
     */
    override fun isLoading() = showsLoading

    override fun observeRegionState() = uiState

    override fun observeSections() = pageResults

    /**
     * Reloads with the filter's current query; nothing else is reset.
     */
    override fun clearSelection() {
        val queryOrId = filterStore.filter.query
        reloadPublication(queryOrId)
    }

    /**
     * Search mode passes the query to the filter store. Region mode ignores the query and advances
     * each region by the state of its cached resource.
     */
    fun reloadPublication(queryOrId: String?) {
        if (hasNoRegions) {
            filterStore.search(queryOrId)
        } else {
            val service: Service? = regionService
            if (service != null) {
                regionIds.forEach { cid ->
                    val issuesSubject = fetchCache.get(Pair(service, cid))
                    when {
                        // Already loading, so no second request is started.
                        issuesSubject.isLoading -> {
                            /*Skip*/
                        }
                        issuesSubject is Resource.Idle -> {
                            // Never loaded: fetch the first page.
                            fetchCache.loadFirstPageAndRun(Pair(service, cid), null)
                        }
                        else -> {
                            // Success or Error: let the cache load the remaining issues if it
                            // needs them.
                            fetchCache.loadAllIssuesIfNeeded(Pair(service, cid))
                        }
                    }
                }
            }
        }
    }
}
