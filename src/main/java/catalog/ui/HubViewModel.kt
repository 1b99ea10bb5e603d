/*
 * Builds the list of purchase offers shown on a publication hub: catalog results for each cid, the
 * latest issues, bundles and in-app products are combined into one list of hub items. The init
 * block subscribes to event-bus and bundle updates, and each of these reloads catalogs or rebuilds
 * the list. loadCatalogs starts the per-cid and latest-issue loads, and each completed load calls
 * buildHubItems. buildHubItems waits until every source is completed, optionally loads SKU prices,
 * and publishes the result of createHubItems. getItems merges that list with the
 * purchase-in-progress flag, and purchases and issue opening are passed on to the
 * PurchaseDelegate.
 */
package catalog.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.bundles.BundleCatalogManager
import bus.EventBus
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle as CatalogBundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.publications.model.HubItem
import com.thanthi.dtnext.dtnextapplication.R
import livedata.LiveDataUtils
import imageloader.ImageTarget
import events.ServiceChangedEvent
import app.events.ServiceUpdatedEvent
import app.events.SubscriptionUpdatedEvent
import catalog.NewspaperFilters
import hub.HubListItem
import ui.observers.MediatorUpdater
import ui.observers.SourceUpdater
import app.search.LatestIssuesRepository
import loaders.LatestIssuesLoader
import app.di2.ServiceLocator
import purchase.PurchaseDelegate
import app.receipts.IssueHubDelegate
import app.core.Resource
import resource.isCompleted
import resource.isFailed
import resource.isInProgress
import java.util.Date

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction
import io.reactivex.rxjava3.internal.operators.flowable.FlowableFilter
/**
 * Reads its cids, shown issue and flags from the arguments bundle and keeps the load state of
 * every source, so it can tell when the hub list is ready to be rebuilt.
 */
class HubViewModel(
        application: Application,
        val arguments: Bundle,
        val hubDelegate: PurchaseDelegate
) : AndroidViewModel(application), CatalogContract, IssueHubDelegate {

    /**
     * Holds every Rx subscription made here so onCleared can drop them together.
     */
    val disposables = CompositeDisposable()

    /**
     * Load state of the latest issues; it starts Idle and is replaced by the loader's result and
     * by each callback.
     */
    var latestIssuesResource: Resource<List<Publication>>? = Resource.Idle()
    /**
     * Load state per cid, filled by loadCatalogs and CatalogLoadCallback; buildHubItems waits
     * until every entry is completed.
     */
    var catalogResources = mutableMapOf<String, Resource<List<Publication>>>()

    val issueLoader = LatestIssuesLoader()
    /**
     * The number of latest issues to keep comes from the integer resource
     * publications_latest_issues_count.
     */
    val catalogCache = LatestIssuesRepository(application.resources.getInteger(R.integer.publications_latest_issues_count))
    val bundlesRepository: BundleCatalogManager? = ServiceLocator.getInstance().bundleCatalogManager

    val hubItemsLiveData = MutableLiveData<Resource<List<HubListItem<*>>>>()
    var titleLiveData = MutableLiveData<String>()
    @JvmField val messageData = MutableLiveData<String>()

    init {
        LiveDataUtils.reset(hubItemsLiveData)

        titleLiveData.value = ""

        val scheduler = Schedulers.io()

        // Runs ServiceNameUpdater on the io scheduler, then requests the first refresh on the main
        // thread once it completes.
        disposables.add(CompletableFromAction(ServiceNameUpdater(this)).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe {
            requestRefresh()
        })

        disposables.add(EventBus.instance.listen(ServiceUpdatedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // When no current service is available the event is ignored.
                    ServiceLocator.getInstance().getReviewProvider().getCurrent()?.let { loadCatalogs(it) }
                })

        disposables.add(EventBus.instance.listen(SubscriptionUpdatedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    ServiceLocator.getInstance().getReviewProvider().getCurrent()?.let { loadCatalogs(it) }
                })

        // the list waits for the bundles too, so it is built again when they have loaded
        bundlesRepository?.let { repository ->
            disposables.add(repository.bundlesState.observeOn(AndroidSchedulers.mainThread()).subscribe { buildHubItems() })
        }

        // only refresh when the changed service is not the one of the shown issue
        val serviceEvents = EventBus.instance.listen(ServiceChangedEvent::class.java)
        // Passes the event when the shown response has no service or the event is for a different
        // service id; a change to the shown issue's own service does not refresh.
        val serviceFilter = Predicate<ServiceChangedEvent> { event ->
            getIssuesResponse()?.service == null || event.service.id != getIssuesResponse()?.service?.id
        }

        disposables.add(FlowableFilter(serviceEvents, serviceFilter)
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { requestRefresh() })
    }

    /**
     * Does nothing without a current service; otherwise it reloads catalogs and bundles, then
     * shows Loading only if a source is still in progress.
     */
    fun requestRefresh() {
        val serviceLocator = ServiceLocator.getInstance().getReviewProvider().getCurrent() ?: return

        loadCatalogs(serviceLocator)
        bundlesRepository?.refresh()

        val repository = bundlesRepository
        // Checked after the loads start, so a cached result that is already completed does not set
        // Loading.
        val shouldLoad = (repository != null && repository.bundlesState.value is Resource.Loading)
                || catalogResources.any { it.value.isInProgress() }
                || latestIssuesResource.isInProgress()

        if (shouldLoad)
            hubItemsLiveData.value = Resource.Loading()
    }

    override fun getTitle() = titleLiveData
    override fun getMessage(): LiveData<String> = messageData
    /**
     * The shown issue comes from the "get_issues_result" parcelable; it may be null, and then the
     * cids and issue date fall back as in cids and getIssueDate.
     */
    fun getIssuesResponse() = arguments.getParcelable<GetIssuesResponse>("get_issues_result")
    override fun getMenuState() = hubDelegate.menuState
    override fun isLoading() = hubDelegate.loading

    /**
     * Builds a new MediatorLiveData on each call, with the hub list and the delegate's
     * purchase-in-progress flag as its sources and MergeResourceFunction as the merger for both.
     */
    override fun getItems(): LiveData<Resource<List<HubListItem<*>>>> {
        val source = hubItemsLiveData
        val inProgress = hubDelegate.purchaseInProgress
        val merger = MergeResourceFunction

        val result = MediatorLiveData<Resource<List<HubListItem<*>>>>()
        result.addSource(source, MediatorUpdater(result, merger, inProgress))
        result.addSource(inProgress, SourceUpdater<Any>(source, result, merger))
        return result
    }

    override fun stop() {
        hubDelegate.stop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        hubDelegate.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Disposes the subscriptions and clears both loaders.
     */
    override fun onCleared() {
        disposables.clear()
        issueLoader.clear()
        catalogCache.clear()
    }

    override fun refresh() {
        // Failed cids are marked Idle and their cached requests dropped before the reload, so
        // requestRefresh loads them again.
        catalogResources.forEach { (cid, resources) ->
            if (resources.isFailed()) {
                // drop every cached catalog request of this cid
                val iterator = catalogCache.issuesCache.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    // Cache keys are Pair(service, cid) as built in loadCatalogs, so this matches
                    // every service's entry for the cid.
                    if (entry.key.second == cid) {
                        iterator.remove()
                    }
                    catalogCache.lastIssueDates.remove(entry.key)
                }
                catalogResources[cid] = Resource.Idle()
            }
        }

        // A failed latest-issues load is reset and its loader cleared so it can load again.
        if (latestIssuesResource is Resource.Error) {
            latestIssuesResource = Resource.Idle()
            issueLoader.clear()
        }

        requestRefresh()
    }

    /**
     * Stores the resource returned by each load at once, so buildHubItems sees these sources as
     * not completed until their callbacks deliver results.
     */
    fun loadCatalogs(origin: Service) {
        val filter: NewspaperFilter = NewspaperFilters.create()
        filter.setService(origin)

        cids.forEach { cid ->
            catalogResources[cid] = catalogCache.load(Pair(origin, cid), CatalogLoadCallback(cid, origin))
        }

        // The loader's callback replaces the stored resource and rebuilds the list.
        latestIssuesResource = issueLoader.load(filter) { resource ->
            latestIssuesResource = resource
            buildHubItems()
        }
    }

    override fun openIssue(activity: Activity, bundle: CatalogBundle, info: NewspaperBundleInfo) {
        hubDelegate.openIssue(activity, bundle, info)
    }

    override fun purchaseProduct(activity: Activity, product: IapProduct) {
        hubDelegate.purchaseProduct(activity, product)
    }

    /**
     * Called after every source update; returns early until bundles (when a repository exists),
     * all catalogs and the latest issues are all completed.
     */
    fun buildHubItems() {
        val repository = bundlesRepository
        val ready = if (repository == null || repository.bundlesState.value.isCompleted()) {
            catalogResources.all { it.value.isCompleted() } && latestIssuesResource.isCompleted()
        } else {
            false
        }

        if (!ready)
            return

        val cids = cids
        // Without a bundle repository, an empty successful bundle list is used.
        val bundlesResource = bundlesRepository?.bundlesState?.value ?: Resource.Success(emptyList())
        val response = arguments.getParcelable<GetIssuesResponse>("get_issues_result")

        // Products with a bundleId price a bundle; the others are single-issue products.
        val bundleProducts = response?.iapProducts?.filter { it.bundleId != null }
        val issueProducts = response?.iapProducts?.filter { it.bundleId == null }

        // Returns when the bundle resource has no data.
        val bundles = bundlesResource.data ?: return

        val availableBundles = bundles.filter { bundle ->
            // a bundle sold as an in-app product is always shown
            val product = bundleProducts?.firstOrNull { it.bundleId == bundle.id }
            // The matching product is attached to the bundle, so later code can read it from the
            // bundle.
            if (product != null) {
                bundle.iapProduct = product
                return@filter true
            }

            when {
                bundle.isHidden -> false
                // With no cids, only non-publication bundles with a price above zero are shown.
                cids == emptyList<String>() -> !bundle.isPurchasablePublication && bundle.getPrice() > 0
                // Priced or publication bundles must cover the hub's cids, e.g. cids [a, b] calls
                // hasCids(a, b).
                bundle.isPurchasablePublication || bundle.getPrice() > 0 -> bundle.hasCids(*cids.toTypedArray())
                else -> false
            }
        }

        // The map's fallback never applies after the non-null filter.
        val skus = availableBundles.filter { it.sku != null }.map { it.sku ?: "" }
        val productSkus = issueProducts?.map { it.sku } ?: emptyList()
        val skuList = productSkus + skus

        // When there are SKUs, prices are loaded first and PriceLoadCallback receives what is
        // needed to build the items; otherwise the items are posted at once, keeping the bundle
        // resource's state.
        if (skuList.isNotEmpty()) {
            disposables.add(hubDelegate.billingManager.loadProductDetails(skuList)
                    .subscribe(PriceLoadCallback<Any>(availableBundles, this, issueProducts, response, bundlesResource), Functions.ON_ERROR_MISSING))
        } else {
            hubItemsLiveData.postValue(bundlesResource.withData(createHubItems(availableBundles, issueProducts, response)))
        }
    }

    /**
     * flattenBundles is the pool of unused bundles: each section removes the bundles it shows, so
     * a bundle appears in at most one section, in the order latest issues, single issue or
     * products, per-cid bundles, then groups.
     */
    fun createHubItems(
            bundles: List<CatalogBundle>,
            products: List<IapProduct>?,
            issuesResponse: GetIssuesResponse?
    ): List<HubListItem<*>> {
        val flattenBundles = bundles.toMutableList()

        val hubItems = ArrayList<HubListItem<*>>()

        val cids = cids
        val issueDate = getIssueDate()

        // When the "not_allow_buying_single_issue" flag is true, the whole product and
        // single-issue section is skipped.
        val purchasableIssue = arguments.getBoolean("not_allow_buying_single_issue", false)
        val singleAsLatest = arguments.getBoolean("show_single_issue_as_latest", false)

        // Carousel bundles that are not publications and are available on the issue date form a
        // single LatestIssues item, sorted by name.
        flattenBundles
            .filter {
                !it.isPurchasablePublication && it.showInCarousel && it.isAvailable(getIssueDate())
            }
            .sortedWith(BundleNameComparator())
            .takeIf { it.isNotEmpty() }
            ?.let {
                val publications = latestIssuesResource?.data ?: listOf()
                val newspaperItems = publications.toNewspaperItems(cids, issueDate)
                hubItems.add(HubListItem.LatestIssues(it, newspaperItems))
                flattenBundles.removeAll(it)
            }

        if (!purchasableIssue) {
            // In-app products take precedence: the bundle-based single issue is only offered when
            // the response has no products.
            if (!products.isNullOrEmpty()) {
                products.forEach { product ->
                    hubItems += HubListItem.IapProductItem(product, issuesResponse, singleAsLatest)
                }
            } else {
                val purchasableCatalogIssue = getIssuesResponse()?.cid
                if (purchasableCatalogIssue != null) {
                    val issueDate = getIssueDate()

                    // only the first single issue bundle that could be removed is offered
                    flattenBundles.filter { it.isPurchasablePublication && it.isSingleIssue() }.firstOrNull { bundle ->
                        var info = bundle
                                .newspapers
                                .first { it.cid == purchasableCatalogIssue }

                        // When the bundle's info date differs from the shown issue date, the item
                        // uses info.duplicate() carrying that date.
                        if (info.date != issueDate && issueDate != null) {
                            info = info.duplicate()
                            info.date = issueDate
                        }

                        hubItems += HubListItem.SingleIssue(info, bundle, singleAsLatest)
                        flattenBundles.remove(bundle)
                    }
                }
            }
        }

        // Cids whose catalog has no data or an empty list get no bundle item.
        for (singleCid in cids) {
            val publications = catalogResources[singleCid]?.data ?: continue
            if (publications.isEmpty()) continue

            flattenBundles
                .filter {
                    // Keeps available bundles that are either a non-single-issue publication or a
                    // non-publication with exactly one cid, and that list this cid or "all".
                    it.isAvailable(getIssueDate()) &&
                            (it.isPurchasablePublication && !it.isSingleIssue() || !it.isPurchasablePublication
                                    && it.getCids().size == 1)
                            && it.newspapers.any { info -> info.cid == singleCid || info.cid == "all" }
                }
                .filter {
                    val i = it.newspapers.firstOrNull { info ->
                        info.cid == singleCid || info.cid == "all"
                    }!!

                    // The bundle is kept if its entry or the bundle itself has a price above zero.
                    return@filter i.price > 0 || it.getPrice() > 0
                }
                .map {
                    val i = it.newspapers.firstOrNull { info ->
                        info.cid == singleCid || info.cid == "all"
                    }!!
                    // A non-publication bundle whose entry is free takes the bundle price, e.g.
                    // entry 0 and bundle 4.99 gives the entry 4.99.
                    if (!it.isPurchasablePublication && i.price <= 0)
                        i.price = it.getPrice()

                    // Removed here so a bundle listed for several cids is shown only under the
                    // first one.
                    flattenBundles.remove(it)
                    return@map Pair(it, i)
                }
                .sortedWith(NewspaperBundleComparator())
                .takeIf { it.isNotEmpty() }
                ?.let {
                    // Passing nulls keeps the catalog order and dates.
                    val newspaperItems = publications.toNewspaperItems(null, null)
                    hubItems.add(HubListItem.CidBundles(it, newspaperItems))
                }
        }

        val groupCids = this.cids
        val groupIssueDate = getIssueDate()

        val carouselItems = ArrayList<HubListItem.BundleGroup>()

        val otherBundles = flattenBundles.filter {
            !it.isPurchasablePublication && it.isAvailable(getIssueDate())
        }

        // bundles covering the same set of cids share one group
        otherBundles.groupBy { it.getCids().sorted() }
            .forEach { (_, bundles) ->
                val newspaperBundles = bundles.sortedWith(BundleTitleComparator())

                // Bundles in one group cover the same cids, so the first bundle's publications are
                // used for the whole group.
                val sortedPublications = bundles.first().publications
                val newspaperItems = sortedPublications.toNewspaperItems(groupCids, groupIssueDate)

                carouselItems.add(HubListItem.BundleGroup(newspaperBundles, newspaperItems))
                flattenBundles.removeAll(bundles)
            }

        carouselItems.sortWith(BundleInfoComparator())

        hubItems += carouselItems

        // The divider and footer are added only when there is at least one other item.
        if (hubItems.isNotEmpty()) {
            hubItems += HubListItem.Divider()
            hubItems += HubListItem.Footer()
        }

        return hubItems
    }

    /**
     * Uses the "cids" argument, else the shown issue's cid, else an empty list.
     */
    val cids: List<String>
        get() = arguments.getStringArrayList("cids")?.toList() ?: getIssuesResponse()?.cid?.let { listOf(it) } ?: emptyList()

    fun getIssueDate(): Date? = getIssuesResponse()?.issueDate

    // newspapers of the given cids come first, moved to the given issue date
    fun List<Publication>.toNewspaperItems(filterCids: List<String>?, issueDate: Date?): List<HubItem.Newspaper> {
        // Matching publications are inserted at purchasableOffset, so they stay in their own order
        // ahead of the rest, e.g. [A(x), B(y), C(x)] with cids [x] gives [A, C, B].
        val newspaperItems = mutableListOf<HubItem.Newspaper>()

        var purchasableOffset = 0

        for (publication in this) {
            if (filterCids?.contains(publication.cid) == true) {
                var purchasableIssue = publication

                if (issueDate != null && publication.issueDate != issueDate)
                    // The item gets a clone carrying the shown issue date when the dates differ.
                    purchasableIssue = (publication.clone() as Publication).also { it.issueDate = issueDate }

                newspaperItems.add(purchasableOffset, HubItem.Newspaper(purchasableIssue))
                purchasableOffset++
                continue
            }

            newspaperItems.add(HubItem.Newspaper(publication))
        }

        return newspaperItems
    }

    /**
     * The cover is requested at the target's size as width, with Int.MIN_VALUE as height, which is
     * Glide's original-size value.
     */
    override fun loadCover(activity: Activity, device: ImageTarget, onCoverLoaded: (Bitmap) -> Unit) {
        val request = device.request(activity)
        val target = CoverBitmapTarget(device, device.size(), onCoverLoaded)

        request.into(target)
    }

    private inner class CatalogLoadCallback(
        private val cid: String,
        origin: Service
    ) : (Resource<List<Publication>>) -> Unit {

        /**
         * Records this cid's result, then tries to rebuild the list.
         */
        override operator fun invoke(resource: Resource<List<Publication>>) {
            catalogResources[cid] = resource
            buildHubItems()
        }
    }

    private object MergeResourceFunction :
            (Resource<List<HubListItem<*>>>?, Boolean?) -> Resource<List<HubListItem<*>>> {
        /**
         * Loading wins when the list is loading or a purchase is in progress; otherwise the list
         * resource is passed on.
         */
        override fun invoke(first: Resource<List<HubListItem<*>>>?, second: Boolean?): Resource<List<HubListItem<*>>> =
            if (first is Resource.Loading || second == true) Resource.Loading() else first!!
    }

    private class CoverBitmapTarget(
        target: ImageTarget,
        iconSize: Int,
        val onCoverLoaded: (Bitmap) -> Unit
    ) : com.bumptech.glide.request.target.CustomTarget<Bitmap>(iconSize, Int.MIN_VALUE) {

        override fun onLoadCleared(errorDrawable: Drawable?) {

        }

        override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
            onCoverLoaded.invoke(resource)
        }
    }
}
