/*
 * Drives a search-results list as a feed adapter. Its row list, mData, starts with optional header
 * rows: a publications header and carousel, then an interests header and carousel, then either a
 * stories header or a sort dropdown. Article rows and an optional "Show stories" row follow. While
 * attached to a RecyclerView it observes the host view's LiveData through observer fields. The
 * @JvmStatic companion helpers reshape mData, send the matching change notifications and keep
 * headerCount in step. The host view and lifecycle owner are held weakly, so each use goes through
 * get() and is skipped once the reference is cleared.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.publications.listeners.InterestCellBinder

import feed.ArticleItem
import feed.FeedItem
import app.feed.model.HubSource

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.net.SortOrder
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode
import com.thanthi.dtnext.dtnextapplication.R

import util.Dimens

import ep.odyssey.PdfDocumentProvider

import app.collections.ui.FeedAdapter

import items.AdapterItem

import app.homefeed2.ParallaxCardViewHolder
import holders.PlaceholderViewHolder
import app.homefeed2.SearchViewHolderFactory

import app.homefeed.EmptyFeed

import app.hub.HomeViewContract

import app.publications.hub.ArticleSelectionListener
import app.publications.hub.ArticlesClearObserver
import app.publications.hub.ArticlesInterestsObserver
import app.publications.hub.ArticlesSearchObserver
import app.publications.hub.SearchResultsObserver
import app.publications.hub.SearchSource
import app.publications.hub.SectionAdapter
import app.publications.hub.SpinnerHighlightAdapter

import app.publication.Interest

import app.feed.callbacks.ReadingFlowListener

import app.di2.ServiceLocator

import articlepreview.ArticlePreviewLayoutManager

import app.core.Resource

import recycler.RecyclerViewUtils as ScrollUtils

import views.layoutInflaterOf

import java.lang.ref.WeakReference

import kotlin.jvm.internal.Ref

class SearchResultsArticlesAdapter(
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        listener: ReadingFlowListener,
        homeView: HomeViewContract,
        owner: LifecycleOwner,
        @JvmField val showPublications: Boolean,
        val showInterests: Boolean = homeView.isInterestsEnabled()
) : FeedAdapter(
        EmptyFeed(ServiceLocator.getInstance().reviewProvider.service!!),
        SearchViewHolderFactory(Dimens.isTablet()),
        listener,
        null,
        articlePreviewLayoutManager,
        PreviewMode.Search,
        false,
        {},
        null) {

    // Run once the publications rows are first inserted (SearchResultsObserver); null runs nothing.
    var loadMoreAction: (() -> Unit)? = null
    // Number of header rows at the front of mData. insertSectionHeader adds 1 for a new stories
    // header or sorting row, and the remove helpers and refreshArticles subtract what they drop (2
    // for a header-plus-carousel pair). The LoadStories row is never counted.
    var headerCount = 0

    // Weak so the adapter does not keep the host view alive; when get() returns null the calling
    // step does nothing.
    val viewRef = WeakReference<HomeViewContract>(homeView)
    val lifecycleOwnerRef = WeakReference<LifecycleOwner>(owner)
    // Observer instances are kept as fields so the same objects registered in
    // onAttachedToRecyclerView can be removed in onDetachedFromRecyclerView.
    val refreshObserver: Observer<Boolean> = ArticlesClearObserver<Any>(this)
    val articlesObserver: Observer<Resource<ArticlesSearchResult>> = ArticlesSearchObserver<Any>(this) as Observer<Resource<ArticlesSearchResult>>
    val publicationsObserver: Observer<Resource<PublicationsSearchResult>> = SearchResultsObserver<Any>(this) as Observer<Resource<PublicationsSearchResult>>
    val interestsObserver: Observer<Resource<List<Interest>>> = ArticlesInterestsObserver<Any>(this) as Observer<Resource<List<Interest>>>

    /** The "Show stories" row: its tap runs the search's stories for the query (WeakClickListener). */
    inner class ArticlesViewHolder(view: View) : ParallaxCardViewHolder<SearchResultsArticlesView.LoadStories>(view) {
        // Lets code that holds only this holder reach the enclosing adapter; @JvmField exposes it
        // to Java as a plain field.
        @JvmField val outer = this@SearchResultsArticlesAdapter

        override fun bind(service: Service, model: SearchResultsArticlesView.LoadStories, listener: ReadingFlowListener, pdfProvider: PdfDocumentProvider?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: PreviewMode) {
            // A new listener is set on every bind, and it is given the holder rather than the
            // adapter.
            itemView.findViewById<TextView>(R.id.load_stories).setOnClickListener(WeakClickListener(this))
        }

        override fun unobserve() = Unit
    }

    // While true, refresh does not request another page.
    @JvmField var isLoading = false
    /** Set when refresh asks the view for the next page of articles. */
    var loadingMore = false

    // Returns the articles result's items only when that result answers the query now in the view.
    // A result for an older query, a missing view, value or data, or null items all give an empty
    // list.
    fun getArticleItems(): List<FeedItem> {
        val resource = viewRef.get()?.getArticlesResult()?.value
        val result = resource?.data ?: return ArrayList()

        return if (isQueryCurrent(result)) result.items
                ?: ArrayList() else ArrayList()
    }

    // Copies the leading header rows of mData in their fixed order, each group looked for right
    // after the last one found. First the publications pair at 0 and 1 when index 0 is that
    // header, then an interests header directly followed by its carousel, then a stories header,
    // but only if withArticles. Example: [pubHeader, pubCarousel, intHeader, intCarousel,
    // storiesHeader, a1] gives 5 rows with true and 4 with false. The result is a prefix of mData,
    // which refreshArticles relies on when it reports removal from the end.
    fun collectHeaderItems(withArticles: Boolean): List<AdapterItem> {
        val result = ArrayList<AdapterItem>()
        var index = 0
        if (hasPublicationsHeader()) {
            result.add(mData[0])
            result.add(mData[1])
            index = 2
        }
        // Both interests rows must be present and adjacent; a lone header or carousel is not
        // collected.
        if (mData.size > index + 1) {
            val carousel = mData[index]
            val carousel2 = mData[index + 1]
            if (isInterestsHeader(carousel)
                    && isInterestsCarousel(carousel2)) {
                result.add(carousel)
                result.add(carousel2)
                index += 2
            }
        }
        if (withArticles && mData.size > index) {
            val topHeader = mData[index]
            if (isStoriesHeader(topHeader))
                result.add(topHeader)
        }
        return result
    }

    // With the view gone the comparison is against null, so only a result with a null query
    // matches.
    fun isQueryCurrent(result: ArticlesSearchResult) = result.query == viewRef.get()?.getQuery()

    fun isStoriesHeader(h: AdapterItem?) = (h?.model as? HubSource)?.type == HubSource.HubSourceType.SEARCH_STORIES
    fun isSortingItem(h: AdapterItem?) = h?.model is SearchResultsArticlesView.Sorting
    fun isInterestsCarousel(h: AdapterItem?) = h?.model is SearchResultsArticlesView.InterestsCarousel
    fun isInterestsHeader(h: AdapterItem?) = (h?.model as? HubSource)?.type == HubSource.HubSourceType.SEARCH_INTERESTS
    /** isInterestsHeader and isStoriesHeader, under the names the Java observers call. */
    fun isSearchInterestsItem(h: AdapterItem?) = isInterestsHeader(h)
    fun isArticlesHeaderItem(h: AdapterItem?) = isStoriesHeader(h)
    // True only when the very first row is the publications header; the helpers treat that header
    // and the row after it as one pair.
    fun hasPublicationsHeader() = (mData.firstOrNull()?.model as? HubSource)?.type == HubSource.HubSourceType.SEARCH_PUBLICATIONS

    // Stores a nested carousel's scroll state in the view's shared map before the holder is
    // reused, so a later bind or show can restore it.
    fun saveCarouselState(holder: RecyclerView.ViewHolder) {
        if (holder.itemViewType == VIEWTYPE_PUBLICATIONS_NESTED) {
            val view = holder.itemView as PublicationsSectionView
            viewRef.get()?.run {
                getCarouselStates()?.put("publicationsCarousel", view.getRecyclerState())
            }
        } else if (holder.itemViewType == VIEWTYPE_INTERESTS_NESTED) {
            val recycler = holder.itemView.findViewById<RecyclerView>(R.id.nested_interests_carousel)
            viewRef.get()?.run {
                // The key includes showPublications ("interestsCarouseltrue" or
                // "interestsCarouselfalse"), so adapters in the two modes keep separate interests
                // state; InterestsHolder.bind reads the same key.
                getCarouselStates()?.put("interestsCarousel$showPublications", recycler.layoutManager?.onSaveInstanceState())
            }
        }
    }

    companion object {
        /**
         * Row view types this adapter builds itself in onCreateViewHolder; any other type goes to
         * FeedAdapter.
         */
        private const val VIEWTYPE_PLACEHOLDER = -5
        private const val VIEWTYPE_LOAD_STORIES = 22
        private const val VIEWTYPE_SPINNER = 20
        private const val VIEWTYPE_PUBLICATIONS_NESTED = 19
        private const val VIEWTYPE_INTERESTS_NESTED = 21

        @JvmStatic
        fun filterByQuery(adapter: SearchResultsArticlesAdapter, list: List<FeedItem>): List<AdapterItem> {
            val items = adapter.createItemViews(
                    list,
                    adapter.viewRef.get()?.getQuery().orEmpty(),
                    adapter.viewRef.get()?.getSearchParams())
            return adapter.applyLayoutFlags(items)
        }

        @JvmStatic
        fun refreshArticles(adapter: SearchResultsArticlesAdapter, ignorePublications: Boolean) {
            if (adapter.showPublications) {
                val newList = adapter.collectHeaderItems(ignorePublications)
                // Every stories header in the list is being dropped, so each one comes off
                // headerCount.
                if (!ignorePublications) {
                    for (h in adapter.mData) {
                        if (adapter.isStoriesHeader(h)) adapter.headerCount--
                    }
                }

                val oldSize = adapter.mData.size
                // The kept rows form a prefix, so the removed block starts at newList.size.
                // Example: 7 rows with 4 kept gives notifyItemRangeRemoved(4, 3).
                val deleteCount = oldSize - newList.size
                adapter.mData.clear()
                adapter.mData.addAll(newList)
                if (deleteCount > 0)
                    adapter.notifyItemRangeRemoved(newList.size, deleteCount)
            } else {
                if (ignorePublications) {
                    val newList = ArrayList<AdapterItem>()
                    // Only sorting rows survive; the removal range below treats them as the list's
                    // first rows.
                    val list: List<AdapterItem> = ArrayList<AdapterItem>().apply { adapter.mData.forEach { if (adapter.isSortingItem(it)) add(it) } }
                    newList.addAll(list)
                    val deleteCount = adapter.mData.size - newList.size
                    adapter.mData.clear()
                    adapter.mData.addAll(newList)
                    if (deleteCount > 0)
                        adapter.notifyItemRangeRemoved(newList.size, deleteCount)
                } else {
                    // The sorting row goes with the clear, so headerCount loses one for it. The
                    // whole change is reported with notifyDataSetChanged.
                    if (adapter.mData.any { adapter.isSortingItem(it) }) adapter.headerCount--
                    adapter.mData.clear()
                    adapter.notifyDataSetChanged()
                }
            }
        }

        @JvmStatic
        fun insertSectionHeader(adapter: SearchResultsArticlesAdapter): Int {
            val insertCount: Int
            if (adapter.showPublications) {
                if (adapter.mData.any { adapter.isStoriesHeader(it) })
                    insertCount = 0
                else {
                    adapter.mData.add(AdapterItem(HubSource(HubSource.HubSourceType.SEARCH_STORIES)))
                    insertCount = 1
                }
            } else {
                if (adapter.mData.any { adapter.isSortingItem(it) }) {
                    insertCount = 0
                } else {
                    adapter.mData.add(AdapterItem(SearchResultsArticlesView.Sorting()))
                    insertCount = 1
                }
            }
            adapter.headerCount += insertCount
            return insertCount
        }

        @JvmStatic
        fun insertLoadStories(adapter: SearchResultsArticlesAdapter) {
            if (adapter.showPublications) {
                val resource = adapter.viewRef.get()?.getArticlesResult()?.value
                val articlesReceived = resource is Resource.Success && !adapter.isQueryCurrent(resource.value)
                val additionalArticlesCanBeLoaded = resource is Resource.Idle
                if (additionalArticlesCanBeLoaded || articlesReceived) {
                    // Prevents a second LoadStories row on repeated calls.
                    if (adapter.mData.none { it?.model is SearchResultsArticlesView.LoadStories }) {
                        adapter.mData.add(AdapterItem(SearchResultsArticlesView.LoadStories()))
                        adapter.notifyItemInserted(adapter.mData.size - 1)
                    }
                }
            }
        }

        @JvmStatic
        fun hasNoMoreItems(adapter: SearchResultsArticlesAdapter): Boolean {
            val headersSize = adapter.collectHeaderItems(true).size
            return adapter.mData.size <= headersSize
        }

        @JvmStatic
        fun removeInterestsSection(adapter: SearchResultsArticlesAdapter) {
            val interestsHeader = adapter.mData.indexOfFirst { adapter.isInterestsHeader(it) }
            val interestsCarousel = adapter.mData.indexOfFirst { adapter.isInterestsCarousel(it) }
            // When the two rows are adjacent they go as one range; the carousel is removed first
            // so the header's index is still valid.
            if (interestsHeader >= 0 && interestsCarousel == interestsHeader + 1) {
                adapter.mData.removeAt(interestsCarousel)
                adapter.mData.removeAt(interestsHeader)
                adapter.headerCount -= 2
                adapter.notifyItemRangeRemoved(interestsHeader, 2)
            } else {
                if (interestsHeader >= 0) {
                    adapter.mData.removeAt(interestsHeader)
                    adapter.headerCount--
                    adapter.notifyItemRemoved(interestsHeader)
                }
                // Searched again after the header removal, because any later index has shifted
                // down by one.
                val interests = adapter.mData.indexOfFirst { adapter.isInterestsCarousel(it) }
                if (interests >= 0) {
                    adapter.mData.removeAt(interests)
                    adapter.headerCount--
                    adapter.notifyItemRemoved(interests)
                }
            }
        }

        @JvmStatic
        fun removePublicationsSection(adapter: SearchResultsArticlesAdapter) {
            // Removes the publications header at 0 and then the row that followed it, which by
            // then also sits at 0.
            if (adapter.hasPublicationsHeader()) {
                adapter.mData.removeAt(0)
                adapter.mData.removeAt(0)
                adapter.headerCount -= 2
                adapter.notifyItemRangeRemoved(0, 2)
            }
        }

        @JvmStatic
        fun removeArticlesHeader(adapter: SearchResultsArticlesAdapter) {
            val index = adapter.mData.indexOfFirst { it?.model is SearchResultsArticlesView.LoadStories }
            if (index != -1) {
                adapter.mData.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }
    }

    // Asks for the next page only when not loading and the articles result is a Success with items
    // for the current query. Any non-Success value fails the cast and becomes null, which
    // isNullOrEmpty treats as empty.
    override fun refresh() {
        if (!isLoading) {
            viewRef.get()?.run {
                val value = getArticlesResult().value as? Resource.Success<ArticlesSearchResult>
                if (!value?.data?.items.isNullOrEmpty()) {
                    if (value != null && isQueryCurrent(value.data)) {
                        // Marks that a page request went out before calling loadMoreArticles and
                        // loadMore.
                        loadingMore = true
                        loadMoreArticles()
                        loadMore()
                    }
                }
            }
        }
    }

    // Starts observing the view's LiveData, tied to the lifecycle owner. Articles are always
    // observed; publications, the refresh event and interests (the last also needing
    // showInterests) only with showPublications. If either weak reference is cleared, that
    // registration is skipped.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        lifecycleOwnerRef.get()?.let { locker ->
            viewRef.get()?.let { it.getArticlesResult()?.observe(locker, articlesObserver) }
        }

        if (showPublications) {
            lifecycleOwnerRef.get()?.let { locker ->
                viewRef.get()?.let { it.getPublicationsResult()?.observe(locker, publicationsObserver) }
            }
            if (showInterests) {
                lifecycleOwnerRef.get()?.let { locker ->
                    viewRef.get()?.let { it.getInterestsResult()?.observe(locker, interestsObserver) }
                }
            }
            lifecycleOwnerRef.get()?.let { locker ->
                viewRef.get()?.let { it.getRefreshEvent()?.observe(locker, refreshObserver) }
            }
        }
    }

    // Uses the same conditions as onAttachedToRecyclerView to remove the same observer instances.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        viewRef.get()?.let { it.getArticlesResult()?.removeObserver(articlesObserver) }
        if (showPublications) {
            viewRef.get()?.let { it.getPublicationsResult()?.removeObserver(publicationsObserver) }
            if (showInterests) {
                viewRef.get()?.let { it.getInterestsResult()?.removeObserver(interestsObserver) }
            }
            viewRef.get()?.let { it.getRefreshEvent()?.removeObserver(refreshObserver) }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Saved on recycle, before the holder is bound to another row.
        saveCarouselState(holder)
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ParallaxCardViewHolder<*> {
        val viewHolder: ParallaxCardViewHolder<*>
        when (viewType) {
            VIEWTYPE_LOAD_STORIES -> {
                val layoutInflater = parent.layoutInflaterOf()
                val view = layoutInflater.inflate(R.layout.search_load_stories, parent, false)
                viewHolder = ArticlesViewHolder(view)
            }
            VIEWTYPE_SPINNER -> {
                val layoutInflater = parent.layoutInflaterOf()
                val view = layoutInflater.inflate(R.layout.sorting_item_for_articles, parent, false)
                viewHolder = object : ParallaxCardViewHolder<SearchResultsArticlesView.Sorting>(view) {
                    override fun bind(service: Service, model: SearchResultsArticlesView.Sorting, listener: ReadingFlowListener, pdfProvider: PdfDocumentProvider?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: PreviewMode) {
                        val holder = this
                        viewRef.get()?.let {
                            itemView.run {
                                val sorting = it.getNetworkType()
                                // Order matters: index 0 is Relevance and index 1 is Date, and the
                                // fallback below uses 0.
                                val sorts = arrayOf(
                                        SortingOption(SortOrder.Relevance, view.context.getString(R.string.most_relevant)),
                                        SortingOption(SortOrder.Date, view.context.getString(R.string.most_recently_published))
                                )
                                val list = listOf(*sorts)
                                // IntRef shared by the spinner adapter and the selection listener,
                                // so both read and write one selected index.
                                val selection = Ref.IntRef()
                                // Picks the option whose SortOrder matches the view's
                                // getNetworkType(); no match (-1) falls back to 0.
                                selection.element = list.indexOfFirst { option -> option.sorting == sorting }.takeIf { index -> index >= 0 }
                                        ?: 0

                                // A new adapter and listener are built on every bind, each given
                                // the shared selection and this holder.
                                val dataAdapter: SpinnerHighlightAdapter<SortingOption> = SpinnerHighlightAdapter(selection, list, itemView.context, R.layout.sorting_spinner_item, list, holder)
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                (findViewById<Spinner>(R.id.publications_sorting_spinner)).run {
                                    adapter = dataAdapter
                                    // The false argument sets the selection without animation.
                                    setSelection(selection.element, false)
                                    onItemSelectedListener = ArticleSelectionListener(dataAdapter, selection, holder)
                                }
                            }
                        }
                    }

                    override fun unobserve() = Unit
                }
            }
            VIEWTYPE_PUBLICATIONS_NESTED -> {
                // Each bound holder observes the publications result itself and redraws its
                // carousel on every Success.
                class PublicationsHolder(private val section: PublicationsSectionView) : ParallaxCardViewHolder<SearchResultsArticlesView.PublicationsCarousel>(section), Observer<Resource<PublicationsSearchResult>> {
                    override fun bind(service: Service, model: SearchResultsArticlesView.PublicationsCarousel, listener: ReadingFlowListener, pdfProvider: PdfDocumentProvider?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: PreviewMode) {
                        viewRef.get()?.let { hubView ->
                            lifecycleOwnerRef.get()?.let { locker ->
                                hubView.getPublicationsResult().observe(locker, this)
                            }
                        }
                    }

                    override fun onChanged(v: Resource<PublicationsSearchResult>) {
                        if (v is Resource.Success) {
                            // Missing data or newspapers gives an empty carousel.
                            val publications = v.data?.newspapers?.data
                                    ?: emptyList()
                            val items = publications.map { HubItemView.Publication(HubItem.Newspaper(it, true)) }
                            // If the carousel's adapter is a SearchSource for the same query, its
                            // items are updated in place. Otherwise the section is rebuilt with
                            // the scroll state saved by saveCarouselState.
                            val currentQuery = viewRef.get()?.getPublicationsQuery().orEmpty()
                            val adapter = section.getItemsRecycler().adapter
                            if (adapter is SearchSource && adapter.query == currentQuery) {
                                adapter.update(items)
                            } else {
                                val publicationsRecyclerState = viewRef.get()?.getCarouselStates()?.get("publicationsCarousel")
                                section.show(items, currentQuery, publicationsRecyclerState)
                            }
                        }
                    }

                    /**
                     * Removes only this holder's observer; the adapter-level publicationsObserver
                     * stays registered.
                     */
                    override fun unobserve() {
                        viewRef.get()?.let {
                            it.getPublicationsResult()?.removeObserver(this)
                        }
                    }

                }

                // Section view whose carousel adapter is a PublicationItemFactory built over the
                // section, with its own layout id.
                viewHolder = PublicationsHolder(object : PublicationsSectionView(parent.context) {
                    override fun createAdapter(caption: String?, pageSize: Point, filter: NewspaperFilter.Mode?): SearchSource {
                        return PublicationItemFactory(this, caption, pageSize, filter, caption, pageSize, true, subscription, filter)
                    }

                    override fun getLayoutId() = R.layout.publications_viewpager2_nested_carousel_view
                })
            }
            VIEWTYPE_INTERESTS_NESTED -> {
                // Holder for the horizontal interests carousel; like PublicationsHolder, it starts
                // observing its LiveData in bind.
                class InterestsHolder(view: View, private val recycler: RecyclerView, private val interestsAdapter: SectionAdapter) : ParallaxCardViewHolder<SearchResultsArticlesView.InterestsCarousel>(view), Observer<Resource<List<Interest>>> {
                    override fun bind(service: Service, model: SearchResultsArticlesView.InterestsCarousel, listener: ReadingFlowListener, pdfProvider: PdfDocumentProvider?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: PreviewMode) {
                        val hubView = viewRef.get()
                        val locker = lifecycleOwnerRef.get()
                        if (hubView != null && locker != null) {
                            hubView.getInterestsResult().observe(locker, this)
                        }
                        // Restores the scroll position saved under the key that saveCarouselState
                        // writes; with no saved state, null is passed.
                        recycler.layoutManager?.let {
                            val p = hubView?.getCarouselStates()?.get("interestsCarousel$showPublications")
                            it.onRestoreInstanceState(p)
                        }
                    }

                    override fun onChanged(v: Resource<List<Interest>>) {
                        if (v is Resource.Success) {
                            val list = v.data
                            // A null list becomes empty, so an empty Success clears the carousel.
                            interestsAdapter.setItems(list
                                    ?: emptyList(), false, false) {}
                        }
                    }

                    override fun unobserve() {
                        viewRef.get()?.let { it.getInterestsResult()?.removeObserver(this) }
                    }
                }

                val binder = InterestCellBinder().apply {
                    listener = object : InterestCellBinder.Listener {
                        // Tapping an interest hands it to the view and records a search-interest
                        // click.
                        override fun onInterestClick(interest: Interest) {
                            viewRef.get()?.onInterestSelected(interest)
                            ServiceLocator.getInstance().analyticsTracker.onSearchInterestClick(true)
                        }

                        // Requests iconSize as the width and Target.SIZE_ORIGINAL as the height;
                        // the callback receives the bitmap once it is ready.
                        override fun loadIcon(url: String?, iconSize: Int, callback: (Bitmap) -> Unit) {
                            Glide.with(parent.context)
                                    .asBitmap()
                                    .load(url)
                                    .into(BitmapTarget(callback, iconSize, iconSize, Target.SIZE_ORIGINAL))
                        }
                    }
                }
                val interestsAdapter = SectionAdapter(binder, true)

                val view = parent.layoutInflaterOf().inflate(R.layout.viewpager2_nested_interests, parent, false)
                val recyclerView = view.findViewById<RecyclerView>(R.id.nested_interests_carousel)
                recyclerView.apply {
                    layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
                    adapter = interestsAdapter

                    addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            val itemsLeft = ScrollUtils.itemsLeftToEnd(recyclerView)
                            // A negative count is skipped rather than treated as near the end.
                            if (itemsLeft < 0)
                                return
                            // Ask for more interests when the end of the carousel gets close
                            if (itemsLeft < 20)
                                viewRef.get()?.loadMoreInterests()
                        }
                    })
                }
                view.isNestedScrollingEnabled = false
                // Returned here rather than through the shared return at the end.
                return InterestsHolder(view, recyclerView, interestsAdapter)
            }
            VIEWTYPE_PLACEHOLDER -> {
                val layoutInflater = parent.layoutInflaterOf()
                val view = layoutInflater.inflate(R.layout.article_placeholder, parent, false)
                return PlaceholderViewHolder(view.apply {
                    val iv = view.findViewById<View>(R.id.article_placeholder_image)
                    // The placeholder image's background must be an AnimatedVectorDrawable or this
                    // cast throws. The animation starts once, when the holder is created.
                    val animatedDrawable: AnimatedVectorDrawable = iv.background as AnimatedVectorDrawable
                    animatedDrawable.start()
                })
            }
            else -> {
                // Any other view type is built by FeedAdapter.
                viewHolder = super.onCreateViewHolder(parent, viewType)
            }
        }
        return viewHolder
    }

    // Sets span sizes on the given list and returns that same list. On tablets every row spans 1;
    // on phones every row spans 2 and article cards are forced to the default layout.
    override fun applyLayoutFlags(result: MutableList<AdapterItem>): MutableList<AdapterItem> {
        return if (Dimens.isTablet()) {
            result.forEach { it.setSpanSize(1) }
            result
        } else {
            result.forEach {
                (it.model as? ArticleItem)?.cardLayout = CardLayout.DEFAULT
                it.setSpanSize(2)
            }
            result
        }
    }

    // Spinner option pairing a SortOrder with its caption; toString returns the caption, so text
    // taken from the option shows it.
    class SortingOption(val sorting: SortOrder, val label: String) {
        override fun toString(): String {
            return label
        }
    }
}
