/*
 * Keeps the latest issues of publications per service and cid string, and per service and section,
 * loading them from the newspaper provider and per-cid issue dates and expanding each date into
 * its own cloned publication. Each cid key has a BehaviorSubject that goes from Idle to Loading to
 * Success or error, which both callers and observers read. A first page is loaded with
 * forceReload, while later pages go through loadAllIssuesIfNeeded and are appended from the date
 * saved in lastIssueDates. A getLatestIssues call that arrives during a load keeps its callback
 * and is replayed once the load ends. Results and bus events are handled on the main thread, and
 * clearCache disposes the running loads.
 */
package app.search

import app.core.Resource
import app.core.ValueBox
import app.di2.ServiceLocator
import bus.EventBus
import catalog.CatalogCache
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.model.CidFilter
import com.evsanor.pressreader.android.publications.model.Section
import com.evsanor.pressreader.android.publications.model.toNewspaperFilterSortType
import events.AccountChangedEvent
import app.events.ServiceRemovedEvent
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import logging.Logger2
import org.joda.time.DateTime
import resource.isLoaded
import app.ads.ResourceChecks.isLoading
import app.ads.ResourceChecks.isSuccess
import resource.shouldLoad
import ui.observers.PredicateConsumer
import ui.observers.ToDomainMapper

import io.reactivex.rxjava3.internal.operators.single.SingleJust
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
/**
 * pageSize 31 means pages of 31 issues are loaded. A pageSize of zero or less turns paging off,
 * and each load is then capped at maxIssues.
 */
class LatestIssuesRepository @JvmOverloads constructor(
    @JvmField val pageSize: Int = 31,
    private val maxIssues: Int = 1000
) {
    /**
     * Holds the running loads and result callbacks so that clearCache can cancel them without
     * dropping the bus listeners held in eventDisposables.
     */
    private val disposables = CompositeDisposable()
    private val eventDisposables = CompositeDisposable()
    /**
     * The provider is looked up on first use only, when a load finds a non-empty catalog.
     */
    @JvmField val repository = lazy { ServiceLocator.getInstance().getNewspaperProvider() }

    /**
     * Per key, the date the next page is requested from, written after each load that returns
     * dates.
     */
    val lastIssueDates = HashMap<Pair<Service, String>, Date>()
    /**
     * One subject per key, created Idle on first access and removed only by
     * removeStaleCacheEntries or clearCache.
     */
    val issuesCache = HashMap<Pair<Service, String>, BehaviorSubject<Resource<List<Publication>>>>()
    /** The callback of a getLatestIssues call made while the key was loading, replayed after. */
    private val delayedLoadRequests = HashMap<Pair<Service, String>, (Resource<List<Publication>>) -> Unit>()

    /**
     * Unlike the cid keys, section results are stored as plain values, and a key that was never
     * requested has no entry, so it reads as null.
     */
    @JvmField val sectionIssuesCache = HashMap<Pair<Service, Section>, Resource<List<Publication>>>()
    @JvmField val sectionDelayedLoadRequests = HashMap<Pair<Service, Section>, (Resource<List<Publication>>) -> Unit>()

    private val isPaged: Boolean
        get() = pageSize > 0

    /**
     * Both listeners deliver on the main thread, which is where loads also write the caches.
     */
    init {
        eventDisposables.add(
            EventBus.instance.listen(ServiceRemovedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { removeStaleCacheEntries() }
        )

        eventDisposables.add(
            EventBus.instance.listen(AccountChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { clearCache() }
        )
    }

    /**
     * Drops the subjects, section results and pending callbacks of any service that is no longer
     * among the reviewProvider services. The iterator's remove is used so that the map can change
     * while it is walked.
     */
    private fun removeStaleCacheEntries() {
        val services = ServiceLocator.getInstance().reviewProvider.all
        val issuesIterator = issuesCache.entries.iterator()
        while (issuesIterator.hasNext()) {
            val entry = issuesIterator.next()
            if (!services.contains(entry.key.first)) {
                issuesIterator.remove()
                delayedLoadRequests.remove(entry.key)
            }
        }

        val sectionIterator = sectionIssuesCache.entries.iterator()
        while (sectionIterator.hasNext()) {
            val entry = sectionIterator.next()
            if (!services.contains(entry.key.first)) {
                sectionIterator.remove()
                sectionDelayedLoadRequests.remove(entry.key)
            }
        }
    }

    /**
     * Disposing the running loads means that a result from before the clear can't write into the
     * emptied maps or run its callback.
     */
    fun clearCache() {
        delayedLoadRequests.clear()
        issuesCache.clear()
        lastIssueDates.clear()

        sectionDelayedLoadRequests.clear()
        sectionIssuesCache.clear()

        disposables.clear()
    }

    /** Loads the issues of the key: the first page when none are held, else the next one. */
    fun load(key: Pair<Service, String>): Boolean = loadAllIssuesIfNeeded(key)

    /**
     * Loads only when nothing is loading and the held issues don't end on a short or grown page.
     * With pageSize 31, holding 31 issues loads the next page, while holding 20 or 62 returns
     * false. An Idle or error value also loads.
     */
    fun loadAllIssuesIfNeeded(key: Pair<Service, String>): Boolean {
        val current = getIssuesValue(key)
        if (isLoading(current)
            || (isSuccess(current) && current.data?.size ?: 0 != pageSize)
        ) {
            return false
        }

        Logger2.log(TAG, "Loading all issues")
        // With forceReload false, loadIssues continues from lastIssueDates and appends the page.
        loadIssues(key, { /*Ignore*/ }, false)
        return true
    }

    /**
     * Starts a first-page reload unless one is already running, so repeated refreshes don't stack
     * loads.
     */
    fun loadFirstPageAndRun(
        key: Pair<Service, String>,
        callback: ((Resource<List<Publication>>) -> Unit)? = null
    ) {
        val observable = getOrCreateIssuesSubject(key)
        if (observable.getValue()!! !is Resource.Loading) {
            Logger2.log(TAG, "Loading first page of issues")
            loadIssues(key, { /*Ignore*/ }, true)
        }

        if (callback != null) {
            // Runs the callback once, on the first loaded or error value
            val subscription = ValueBox<Disposable>()
            val disposable = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PredicateConsumer<Any?>(ToDomainMapper.INSTANCE, callback, disposables, subscription))
            // The box is filled only after subscribe returns, and the subscription is kept in
            // disposables only while it is still active, so clearCache can cancel a callback that
            // is still waiting.
            subscription.value = disposable
            if (!disposable.isDisposed) {
                disposables.add(subscription.value)
            }
        }
    }

    /**
     * Marks the subject Loading, fetches the newspapers and then their issue dates off the main
     * thread, and on the main thread builds one publication per date, either replacing the issues
     * (forceReload) or appending to them.
     */
    private fun loadIssues(
        key: Pair<Service, String>,
        loadCallback: (Resource<List<Publication>>) -> Unit,
        forceReload: Boolean
    ) {
        val observable = getOrCreateIssuesSubject(key)
        val current = observable.getValue()!!
        val service = key.first

        // Publishing Loading synchronously lets getLatestIssues see it at once and queue
        // callbacks.
        observable.onNext(current.toLoading())

        // A key "123" filters by selectedCid "123" with an empty cidList, while "1,2" leaves
        // selectedCid null and passes both cids in cidList.
        val cids = key.splitCidList()
        val filter = NewspaperFilter(
            type = NewspaperFilter.Mode.All,
            searchText = "",
            sortBy = NewspaperFilter.SortType.Date,
            selectedCid = if (cids.size <= 1) cids.singleOrNull() else null,
            latestIssuesOnly = true,
            cidList = if (cids.size <= 1) emptyList<String>() else cids,
            providerFilter = Collections.singletonList(key.first)
        )

        // This exact list object marks an empty catalog. It is compared by identity later, so a
        // provider result that is merely empty is not mistaken for it.
        val emptyResult = ArrayList<Publication>()
        val newspapersSingle = SingleFlatMap(
            SingleFromCallable(CatalogIssuesCallable(service)),
            Function<Boolean, Single<List<Publication>>> { isEmpty ->
                if (isEmpty) {
                    Single.just<List<Publication>>(emptyResult)
                } else {
                    repository.value.getNewspapers(filter)
                }
            }
        )

        // Turns the newspapers into a pair of issue dates and newspapers. When there are no
        // newspapers, the dates are null, so onSuccess restores the old value.
        val dateObservable = SingleFlatMap(
            newspapersSingle,
            Function<List<Publication>, Single<Pair<Any?, List<Publication>>>> { newspapers ->
                if (newspapers === emptyResult) {
                    SingleJust<Pair<Any?, List<Publication>>>(Pair(null, emptyResult))
                } else if (newspapers.isEmpty()) {
                    SingleJust<Pair<Any?, List<Publication>>>(Pair(null, emptyList<Publication>()))
                } else {
                    // Stays null on forceReload so that the date query starts over, and otherwise
                    // resumes from the date saved by the previous page.
                    val lastCachedDate = core.ValueHolder<Date?>()
                    lastCachedDate.value = null
                    if (!forceReload) {
                        lastIssueDates[key]?.let {
                            lastCachedDate.value = it
                        }
                    }

                    val keyCids = key.splitCidList()
                    if (keyCids.size > 1) {
                        // Count the loaded issues that share the date of the first one
                        val cachedIssues = current.data
                        // With several cids, the date query receives how many held issues share
                        // the first held issue's date. It is zero when nothing is held.
                        var loadedCount = 0
                        if (cachedIssues != null && cachedIssues.isNotEmpty()) {
                            val firstDate = cachedIssues.first().issueDate
                            loadedCount = cachedIssues.asReversed().count { it.issueDate == firstDate }
                        }

                        SingleFromCallable<Any>(IssueDatesCallable<Any?>(this, keyCids, lastCachedDate, forceReload, loadedCount, core.ValueHolder(key.first)))
                    } else {
                        SingleFromCallable<Any>(IssueDatesLoader<Any?>(this, keyCids, key, forceReload, lastCachedDate))
                    }
                        .subscribeOn(Schedulers.io())
                        .map(DataInfoWrapper<Any?, Any?>(newspapers) as Function<Any, Pair<Any?, List<Publication>>>)
                }
            }
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())

        // Runs on the main thread. The pending callback is read before the result is processed, so
        // a request that was queued during this load is replayed after the subject has been
        // updated.
        val onSuccess = Consumer<Pair<Any?, List<Publication>>> { (fetchedDates, newspapers) ->
            val loadRequested = delayedLoadRequests[key]

            @Suppress("UNCHECKED_CAST")
            fetchedDates as List<IssueDateInfo>?

            if (fetchedDates != null && newspapers !== emptyResult) {
                // Unpaged loads keep at most maxIssues dates. With pageSize 0 and 1500 dates, 1000
                // issues are built.
                val maxCount = if (isPaged) {
                    fetchedDates.count()
                } else {
                    Math.min(maxIssues, fetchedDates.count())
                }

                val paper = newspapers.firstOrNull()
                val issues = if (maxCount > 0 && paper != null) {
                    // With several cids each issue takes the newspaper of its cid,
                    // otherwise the same newspaper is used for all issues
                    val isMultiNewspaper = key.second.contains(',')

                    // Save the last date to get next page from
                    val lastDate = fetchedDates.lastOrNull()?.issueDate
                    if (lastDate != null) {
                        // For a single newspaper, the next page starts one day before the last
                        // date returned, so that date is not fetched again. With several cids the
                        // last date itself is kept, because other cids may still have issues on
                        // it.
                        lastIssueDates[key] = if (isMultiNewspaper) lastDate else DateTime(lastDate).minusDays(1).toDate()
                    }

                    Resource.Success<List<Publication>>(ArrayList<Publication>().apply {
                        for (issueIndex in 0 until maxCount) {
                            val issueInfo = fetchedDates[issueIndex]
                            // An issue whose cid matches none of the returned newspapers is
                            // skipped, so the list can be shorter than maxCount.
                            val newspaper = if (isMultiNewspaper) {
                                newspapers.firstOrNull { it.cid == issueInfo.cid }
                            } else {
                                paper
                            }

                            if (newspaper != null) {
                                newspaper.leadingIssue?.let {
                                    // The newspaper's leading issue is inserted only before index
                                    // 0 and then cleared on that newspaper object.
                                    if (issueIndex == 0) {
                                        // The leading issue is added once, before the first issue
                                        add(it.clone() as Publication)

                                        newspaper.leadingIssue = null
                                    }
                                }

                                // Each issue is a clone carrying its own date, version and
                                // revision, so the entries don't share state with the provider's
                                // newspaper.
                                add((newspaper.clone() as Publication).apply {
                                    issueDate = issueInfo.issueDate
                                    issueVersion = issueInfo.issueVersion
                                    issueRevision = issueInfo.issueRevision
                                })
                            }
                        }
                    })
                } else {
                    Resource.Success<List<Publication>>(emptyList())
                }

                if (forceReload) {
                    observable.onNext(issues)
                } else {
                    // Append the loaded page to the current issues
                    val currentValue = observable.getValue()!!.data ?: emptyList<Publication>()
                    // The appended list joins the held issues with the new page. The second
                    // argument is true only when the page is non-empty and holds exactly pageSize
                    // issues.
                    observable.onNext(Resource.Success(ArrayList<Publication>().apply {
                        addAll(currentValue)
                        addAll(issues.value)
                    }, if (!forceReload) issues.value.count() == pageSize && !issues.value.isNullOrEmpty() else true))
                }

                loadCallback(issues)
            } else if (forceReload) {
                observable.onNext(current)
                loadCallback(Resource.Idle())
            } else {
                // Restore the value from before loading
                observable.onNext(current)
            }

            // A call to getLatestIssues made during this load is replayed, with its own callback,
            // once it finishes.
            if (loadRequested != null) {
                // The entry is removed before the replay, so that the replayed call doesn't find
                // its own callback still queued.
                delayedLoadRequests.remove(key)
                getLatestIssues(key, loadRequested)
            }
        }

        // On error, ErrorResultHandler works from the value held before this load started. The
        // observer is kept in disposables so that clearCache cancels it.
        val observer = ConsumerSingleObserver(onSuccess, ErrorResultHandler(current, observable, loadCallback))
        dateObservable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Returns at once. Loading queues the callback, a value that needs loading starts a first-page
     * reload, and any other value is returned as it is, without calling the callback.
     */
    fun getLatestIssues(
        key: Pair<Service, String>,
        loadCallback: (Resource<List<Publication>>) -> Unit
    ): Resource<List<Publication>> {
        val subject = getOrCreateIssuesSubject(key)
        val value = subject.getValue()!!

        return when {
            value is Resource.Loading -> {
                // Keeps the callback so that loadIssues calls this method again with it after the
                // running load completes.
                delayedLoadRequests[key] = loadCallback
                value
            }
            value.shouldLoad -> {
                // Load first page of latest issues
                loadIssues(key, loadCallback, true)
                // This already reads Loading, because loadIssues publishes it before any
                // asynchronous work.
                subject.getValue()!!
            }
            else -> {
                // Return latest value
                value
            }
        }
    }

    /**
     * Mirrors getLatestIssues for sections, but keeps state in sectionIssuesCache and may return
     * null for a key that has never been requested.
     */
    fun getSectionIssues(
        key: Pair<Service, Section>,
        loadCompletion: (Resource<List<Publication>>) -> Unit
    ): Resource<List<Publication>>? {
        val value = sectionIssuesCache[key]
        return when {
            value is Resource.Loading -> {
                sectionDelayedLoadRequests[key] = loadCompletion
                value
            }
            value.shouldLoad -> {
                // A missing entry starts from Idle, so errors and restores have a base value.
                val oldValue = sectionIssuesCache[key] ?: Resource.Idle()
                val service = key.first

                sectionIssuesCache[key] = oldValue.toLoading()

                // The section's own sort is used, or Rate when it doesn't map to a filter sort.
                // Optional sections are prioritized whenever the section filters by cid.
                val filter = NewspaperFilter(
                    type = NewspaperFilter.Mode.All,
                    searchText = "",
                    sortBy = key.second.sort.toNewspaperFilterSortType() ?: NewspaperFilter.SortType.Rate,
                    prioritizeOptionalSections = key.second.cidFilter !is CidFilter.All,
                    providerFilter = Collections.singletonList(key.first)
                )

                // The filter step fills this list, and the success consumer reads it, so both work
                // on the same instance.
                val foundNewspapers = ArrayList<Publication>()
                disposables.add(
                    SingleFromCallable<Any>(CatalogCallable<Any?>(service))
                        .flatMap(NewspaperFilterMapper<Any?, Any?>(this, foundNewspapers, filter) as Function<Any, Single<List<Publication>>>)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            // Success
                            DelayedLoadConsumer<Any?>(this, key, foundNewspapers, oldValue, loadCompletion),
                            // Error
                            ErrorStateConsumer<Any?>(this, oldValue, key, loadCompletion)
                        )
                )

                sectionIssuesCache[key]
            }
            else -> {
                // Return latest value
                value
            }
        }
    }

    /** getLatestIssues, under the name the hub uses for one cid or a comma-joined cid list. */
    fun loadByCid(key: Pair<Service, String>, loadCallback: (Resource<List<Publication>>) -> Unit) =
        getLatestIssues(key, loadCallback)

    /** getSectionIssues, under the name the hub uses for a latest-issues section. */
    fun loadBySection(key: Pair<Service, Section>, loadCompletion: (Resource<List<Publication>>) -> Unit) =
        getSectionIssues(key, loadCompletion)

    /** getLatestIssues, under the name the publications hub uses for its per-cid requests. */
    fun getOrLoad(key: Pair<Service, String>, loadCallback: (Resource<List<Publication>>) -> Unit) =
        getLatestIssues(key, loadCallback)

    /** getOrCreateIssuesSubject, under the name the details screen uses to follow a title's issues. */
    fun observeLatestIssues(key: Pair<Service, String>) = getOrCreateIssuesSubject(key)

    /** clearCache, under the name the hub uses when it is cleared. */
    fun clear() = clearCache()

    /** Reloads the first page of the key's issues (loadFirstPageAndRun), for a pull to refresh. */
    fun refresh(key: Pair<Service, String>) = loadFirstPageAndRun(key)

    /** The key's current issues result; Idle for a key not loaded yet. */
    fun get(key: Pair<Service, String>): Resource<List<Publication>> = getIssuesValue(key)

    /** getLatestIssues, under the name the details screen uses to load a publication's issues. */
    fun load(key: Pair<Service, String>, loadCallback: (Resource<List<Publication>>) -> Unit) =
        getLatestIssues(key, loadCallback)

    /**
     * Creates an Idle subject for a new key, so reading a key never returns null.
     */
    private fun getIssuesValue(key: Pair<Service, String>): Resource<List<Publication>> {
        return getOrCreateIssuesSubject(key).getValue()!!
    }

    /**
     * Observers that subscribe before any load receive Idle first, because the subject is created
     * with that default.
     */
    fun getOrCreateIssuesSubject(key: Pair<Service, String>): BehaviorSubject<Resource<List<Publication>>> {
        return issuesCache.getOrPut(key, {
            BehaviorSubject.createDefault(Resource.Idle())
        })
    }

    /**
     * "12,34" gives ["12", "34"] and "12" gives ["12"]. Empty parts between commas are kept.
     */
    private fun Pair<Service, String>.splitCidList(): List<String> {
        return if (second.contains(',')) {
            second.split(',')
        } else {
            listOf(second)
        }
    }

    // region Callables

    private class CatalogIssuesCallable(private val service: Service) :
        Callable<Boolean> {
        /**
         * Returning true makes loadIssues skip the provider and finish with the empty-catalog
         * marker list.
         */
        override fun call(): Boolean {
            return CatalogCache.getCatalog(service).isEmpty()
        }
    }

    // endregion

    // region Error handlers

    private class ErrorResultHandler(
        private val current: Resource<List<Publication>>,
        private val state: BehaviorSubject<Resource<List<Publication>>>,
        private val completion: (Resource<List<Publication>>) -> Unit
    ) : Consumer<Throwable> {
        /**
         * The error is built from the value held before loading. A key that had loaded issues
         * keeps showing them, while other keys show the error.
         */
        override fun accept(throwable: Throwable) {
            val error = current.toError("", true)
            // Once issues have been loaded, the subject is not switched to the error but restored to
            // its value from before loading. The callback always receives the error.
            if (!isLoaded(current)) {
                state.onNext(error)
            } else {
                state.onNext(current)
            }

            completion(error)
        }

    }

    // endregion

    companion object {
        private const val TAG = "LatestIssuesRepository"

        /** Drops cached entries of services that are gone; the event consumers call it. */
        @JvmStatic
        fun removeStaleCacheEntries(owner: LatestIssuesRepository) = owner.removeStaleCacheEntries()
    }
}
