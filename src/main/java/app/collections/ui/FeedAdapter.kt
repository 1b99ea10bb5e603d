/*
 * Turns the items of a BaseHomeFeed into the rows of a RecyclerView, loads pages from that feed
 * and lays out each page according to the PreviewMode. A load starts in loadData: it subscribes to
 * source.load(), runs the result through MappingFunction, ResultMapper and ResponseMapper on the
 * computation scheduler, and hands it to ResultConsumer or DispatchConsumer on the main thread.
 * createItemViews builds rows for each mode, and applyLayoutFlags then assigns spans and pairs
 * rows into two columns. The shared state is the items row list, the sourceItems held over between
 * home-feed pages, and the inherited loading flag, which gates paging. Binding a row near the end
 * of the list posts the next load.
 */
package app.collections.ui

import adapter.LoadableAdapter
import android.util.Pair
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads2.ArticleLayoutManager
import app.analytics.ResponseMapper
import app.analytics.ResultMapper
import app.di2.ServiceLocator
import app.events.MainThreadAction
import app.events.SwitchRunnable
import app.feed.callbacks.ReadingFlowListener
import app.handlers.DispatchConsumer
import app.handlers.MappingFunction
import app.homefeed.BaseHomeFeed
import app.homefeed.CategoryFeed
import app.homefeed.MyLibraryFeedProvider
import app.homefeed.SearchFeed
import app.homefeed2.FeedViewHolderFactory
import app.homefeed2.ParallaxCardViewHolder
import app.homefeed2.SectionTitleViewHolder
import app.payment.form.ResultConsumer
import app.reading2.Article
import app.ui.listeners2.ActionClickListener
import feed.ArticleGroupItem
import feed.ArticleItem
import app.feeditems.ContinueReadingSectionModel
import feed.FeedItem
import app.feeditems.SectionHeaderItem
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode
import util.Dimens
import articlepreview.ArticlePreviewLayoutManager
import ep.odyssey.PdfDocumentProvider
import flowapi.SmartFlowView
import items.AdapterItem
import rows.ArticleAdapterItem
import rows.EndMarkerItem
import rows.InitialLoadingItem
import feeditems.LoadingItem
import rows.SectionHeaderAdapterItem
import java.util.ArrayList
import java.util.LinkedList

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
/**
 * The startLoading and onFirstLoad parameters are used only by init. pendingItem lets
 * appendNewItems stop appending once the last row has the same view type as that item.
 */
open class FeedAdapter(
    @JvmField
    var source: BaseHomeFeed,
    var viewHolderFactory: FeedViewHolderFactory,
    val imageProvider: ReadingFlowListener?,
    var odysseyHost: PdfDocumentProvider?,
    @JvmField
    var layoutOptions: ArticlePreviewLayoutManager?,
    var mode: PreviewMode,
    startLoading: Boolean,
    onFirstLoad: Runnable?,
    var pendingItem: FeedItem?
) : LoadableAdapter() {

    /**
     * This is how many rows from the end a bind must be to post another load. With 20 and 50 rows,
     * binding position 31 gives 50 - 31 = 19 < 20, so it posts. A negative value turns paging off
     * through canLoadMore and lets showEndMarker add the end row.
     */
    @JvmField
    var prefetchThreshold = 20

    /**
     * Feed items the home-feed layout set aside in one createItemViews pass. The next pass puts
     * them in front of that page's items.
     */
    val sourceItems: MutableList<FeedItem> = ArrayList()

    /**
     * The rows in adapter-position order, read by every count, id, view-type and bind call.
     */
    @JvmField
    val items: MutableList<AdapterItem> = LinkedList()

    /** The rows, under the name the Kotlin subclasses read them by. */
    val mData: MutableList<AdapterItem> get() = items
    /**
     * Same list as items, so changes made through either name are seen by both.
     */
    val data: MutableList<AdapterItem> get() = items

    /**
     * Holds every load subscription. clear() on detach cancels them, and the composite can still
     * take new ones afterwards.
     */
    @JvmField
    var disposables = CompositeDisposable()
    /**
     * Set in initLayoutCalculator, which init calls before any refresh. The home-feed branch of
     * createItemViews reads it, so it must already be set when the first page arrives.
     */
    lateinit var articleLayout: ArticleLayoutManager
    @JvmField
    var onFirstLoad: Runnable? = null
    var sizeSubject = PublishSubject.create<Pair<Int, Int>>()

    /**
     * Chains to the next constructor without starting a load and without a first-load callback.
     */
    constructor(
        source: BaseHomeFeed,
        imageProvider: ReadingFlowListener?,
        odysseyHost: PdfDocumentProvider?,
        layoutOptions: ArticlePreviewLayoutManager?,
        mode: PreviewMode
    ) : this(source, imageProvider, odysseyHost, layoutOptions, mode, false, null)

    /**
     * Supplies a new FeedViewHolderFactory and no pending item.
     */
    constructor(
        source: BaseHomeFeed,
        imageProvider: ReadingFlowListener?,
        odysseyHost: PdfDocumentProvider?,
        layoutOptions: ArticlePreviewLayoutManager?,
        mode: PreviewMode,
        startLoading: Boolean,
        onFirstLoad: Runnable?
    ) : this(
        source = source,
        viewHolderFactory = FeedViewHolderFactory(),
        imageProvider = imageProvider,
        odysseyHost = odysseyHost,
        layoutOptions = layoutOptions,
        mode = mode,
        startLoading = startLoading,
        onFirstLoad = onFirstLoad,
        pendingItem = null
    )

    /** A flow block's form with its own row factory; the rows get no reading mode. */
    constructor(
        source: BaseHomeFeed,
        viewHolderFactory: FeedViewHolderFactory,
        imageProvider: ReadingFlowListener,
        odysseyHost: PdfDocumentProvider?,
        layoutOptions: ArticlePreviewLayoutManager,
        startLoading: Boolean,
        onFirstLoad: Runnable?
    ) : this(source, viewHolderFactory, imageProvider, odysseyHost, layoutOptions, PreviewMode.None, startLoading, onFirstLoad, null)

    /** The reading flow's form: the list takes the mode of the block on top of its flow. */
    constructor(
        source: BaseHomeFeed,
        owner: SmartFlowView,
        imageProvider: ReadingFlowListener,
        odysseyHost: PdfDocumentProvider?,
        layoutOptions: ArticlePreviewLayoutManager
    ) : this(source, owner, imageProvider, odysseyHost, layoutOptions, false, null)

    /**
     * Takes the owner's mode and falls back to PreviewMode.None when the owner has none.
     */
    constructor(
        source: BaseHomeFeed,
        owner: SmartFlowView,
        imageProvider: ReadingFlowListener,
        odysseyHost: PdfDocumentProvider?,
        layoutOptions: ArticlePreviewLayoutManager,
        startLoading: Boolean,
        onFirstLoad: Runnable?
    ) : this(source, imageProvider, odysseyHost, layoutOptions, owner.mode ?: PreviewMode.None, startLoading, onFirstLoad)

    /**
     * The order here matters: the layout manager must exist before refresh can deliver rows, and
     * setHasStableIds has to be set before any observer registers, or RecyclerView throws.
     */
    init {
        this.onFirstLoad = onFirstLoad
        initLayoutCalculator()
        setHasStableIds(true)
        if (startLoading) {
            refresh()
        }
    }

    /**
     * Replaces a trailing loading row with a new one, then runs SwitchRunnable on the calling
     * thread.
     */
    open fun loadMore() {
        if (isLoadingShown()) {
            removeLastLoadingItem()
        }

        // An empty list gets the initial loading row; a list that already has rows gets a paging
        // row at the end.
        if (items.isEmpty()) {
            items.add(InitialLoadingItem())
        } else {
            items.add(LoadingItem())
        }

        // Exceptions from the runnable are only printed, so the loading row added above stays in
        // place.
        try {
            SwitchRunnable(this).run()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /** Text of the empty-state row shown when a complete source has no rows; null shows none. */
    @JvmField
    var emptyMessage: String? = null

    /** Whether the adapter pages at all: a negative prefetch threshold turns paging off. */
    fun canLoadMore(): Boolean = prefetchThreshold >= 0

    /** Asks for the next page; immediately asks at once, without a loading row (loadData(true)). */
    fun loadMore(immediately: Boolean) = if (immediately) loadData(true) else loadMore()

    /** Takes the loading row away, as removeLoadingIfNeeded. */
    fun hideLoading() = removeLoadingIfNeeded()

    /** Sets the spans of a page of rows before they are added, as applyLayoutFlags. */
    fun prepareItems(newItems: MutableList<AdapterItem>) = applyLayoutFlags(newItems)

    /** Shows the end-of-feed row when it is due, as showEndMarker. */
    fun updateFooter() = showEndMarker()

    fun showEndMarker() {
        if (isLoadingShown()) {
            removeLastLoadingItem()
        }
        // The end row appears only when paging is off and the source reports nothing more to load.
        if (prefetchThreshold < 0 && !source.hasMore()) {
            items.add(EndMarkerItem())
            notifyItemInserted(items.size - 1)
        }
    }

    /**
     * Rebuilds rows from the whole source and appends only the tail not yet shown, with i as an
     * offset. For example, with no loading row, 12 rows and i = 2, startIndex is 10. If 15 rows
     * are built, rows 10 to 14 are added, and the call becomes notifyItemRangeInserted(12, 17 - 10
     * - 2 = 5).
     */
    open fun appendNewItems(i: Int) {
        val newItems = applyLayoutFlags(createItemViews(source.getItems2(), "", null))

        // Stop when the last shown item already has the pending item's type
        val pending = pendingItem
        // Appends nothing while the last row's view type equals the pending item's kind.
        if (pending != null && items.size > 0 && items[items.size - 1].viewType() == pending.kind()) {
            return
        }

        // Append only the items beyond those already shown
        val startIndex = items.size - i
        if (startIndex > 0 && newItems.size > startIndex) {
            // loading is raised so that removeLoadingIfNeeded, which checks it, drops the loading
            // row, and binds during the append do not post a load. It is lowered once the insert
            // has been announced.
            loading = true
            removeLoadingIfNeeded()

            for (j in startIndex until newItems.size) {
                items.add(newItems[j])
            }

            showEndMarker()

            // Insert new items
            notifyItemRangeInserted(startIndex + i, items.size - startIndex - i)
            loading = false
        }
    }

    open fun clearItems() {
        items.clear()
        sourceItems.clear()
    }

    /**
     * Picks one of four row builders by mode. id and headerList are read only by the last branch,
     * and only for sources that are not a SearchFeed.
     */
    open fun createItemViews(
        feedItems: List<FeedItem>,
        id: String?,
        headerList: List<String>?
    ): MutableList<AdapterItem> {
        return when {
            // These modes, and Bookmarks on a narrow layout, get one plain row per item with no
            // span or image work.
            mode == PreviewMode.PelriDor
                    || mode == PreviewMode.Profile
                    || (mode == PreviewMode.Bookmarks && !Dimens.isWideLayout()) -> {
                // create phone adapters
                feedItems.mapTo(mutableListOf()) {
                    AdapterItem(it)
                }
            }
            // On a wide layout, Bookmarks turns kind 2 ArticleItems into span-2 rows and fills a
            // missing main image from layoutOptions, which must be non-null here or !! throws.
            mode == PreviewMode.Bookmarks -> {
                // create adapters for a group of articles
                feedItems.mapTo(mutableListOf()) { item ->
                    if (item.kind() == 2 && item is ArticleItem) {
                        if (item.article.mainImage == null) {
                            item.article.mainImage = layoutOptions!!.findImage(item.article)
                        }
                        ArticleAdapterItem(item).also {
                            it.setSpanType(2)
                        }
                    } else if (item.kind() != 2 && item is SectionHeaderItem) {
                        SectionHeaderAdapterItem(item)
                    } else {
                        AdapterItem(item)
                    }
                }
            }
            // Home-feed layout. At most one existing row, such as the initial loading row alone,
            // counts as the first page.
            isHomeFeedEnabled() -> {
                // create homefeed adapters
                val isFirstPage = items.size <= 1

                // Check whether the page contains a section header
                var containsSectionHeader: Boolean = false
                // Any item of kind 6 in the incoming page lets layoutArticles place headers.
                for (adapterItem in feedItems) {
                    if (adapterItem.kind() == 6) {
                        containsSectionHeader = true
                    }
                }

                // Only the first page of a CategoryFeed uses the category's layouts for the
                // current orientation, and an orientation with no entry yields an empty list.
                val pages: List<Int>? = if (source is CategoryFeed && isFirstPage) {
                    val category: HomeFeedSection = (source as CategoryFeed).homeFeedCategory

                    category
                        .layoutsByOrientation[ServiceLocator.getInstance().applicationContext.resources.configuration.orientation]
                        ?: ArrayList()
                } else {
                    null
                }

                // allItems is the held-over items followed by the new ones. sourceItems is emptied
                // here and refilled after the loop from what layoutArticles set aside.
                val sourcePages: MutableList<FeedItem> = ArrayList()
                val allItems: MutableList<FeedItem> = ArrayList()
                allItems.addAll(sourceItems)
                allItems.addAll(feedItems)
                sourceItems.clear()
                val headerAllowed = containsSectionHeader ||
                        source is MyLibraryFeedProvider

                // Walks allItems. At a kind 2 item, pageStart is the index skipNonArticles
                // returns, and cr is the item at that index when it is a
                // ContinueReadingSectionModel. When category layouts exist, layoutPages adds rows
                // and i moves forward by its return value. The kind 2 items left before pageStart
                // then go to layoutArticles, once with 1 and once with 2. Kind 9 items are
                // dropped, and every other kind becomes a plain row.
                val result = with(articleLayout) {
                    mutableListOf<AdapterItem>().apply {
                        var i = 0
                        while (i < allItems.size) {
                            when (allItems[i].kind()) {
                                2 -> {
                                    val pageStart = skipNonArticles(allItems, i)
                                    val cr = if (allItems.size > pageStart && allItems[pageStart] is ContinueReadingSectionModel)
                                        allItems[pageStart] as ContinueReadingSectionModel
                                     else null

                                    if (pages != null && pages.isNotEmpty()) {
                                        i += layoutPages(this, allItems, pages)
                                    }

                                    if (i < pageStart) {
                                        val range = allItems.subList(i, pageStart).filter { it.kind() == 2 }
                                        layoutArticles(this, 1, range, sourcePages, cr, headerAllowed)
                                        layoutArticles(this, 2, range, sourcePages, cr, headerAllowed)
                                        i = pageStart
                                    }
                                }
                                9 -> {
                                    i++
                                }
                                else -> {
                                    add(AdapterItem(allItems[i]))
                                    i++
                                }
                            }
                        }
                    }
                }
                sourceItems.addAll(sourcePages)
                return result
            }
            else -> {
                // create adapters for a list of articles
                feedItems.mapTo(mutableListOf()) {
                    if (it.kind() == 2 && it is ArticleItem) {
                        if (it.article.mainImage == null) {
                            it.article.mainImage = layoutOptions!!.findImage(it.article)
                        }
                        if (source is SearchFeed) {
                            it.article.separator = (source as SearchFeed).params.toKeywords()
                        } else {
                            it.article.separator = id
                            it.article.keywords = headerList
                        }
                        ArticleAdapterItem(it)
                    } else {
                        AdapterItem(it)
                    }
                }
            }
        }
    }

    /**
     * Empty hook for subclasses.
     */
    open fun onItemsChanged(items: MutableList<AdapterItem>) {
    }

    /**
     * Article rows match on primaryTitle but are removed from the source by shortTitle, while
     * section rows match and are removed by title. Only the first match goes. Its index is read
     * before removal so that notifyItemRemoved gets the old position.
     */
    open fun removeItem(articleName: String) {
        var itemToRemove: AdapterItem? = null
        for (item in items) {
            val payload = item.feedItem

            if (payload is ArticleItem) {
                val article = payload.article
                if (article.primaryTitle == articleName) {
                    source.removeItemById(article.shortTitle)
                    itemToRemove = item
                    break
                }
            }

            if (payload is SectionHeaderItem) {
                val section = payload.content
                val sectionName = section.title
                if (sectionName == articleName) {
                    source.removeItemById(sectionName)
                    itemToRemove = item
                    break
                }
            }
        }

        if (itemToRemove != null) {
            val index = items.indexOf(itemToRemove)
            items.remove(itemToRemove)
            notifyItemRemoved(index)
        }
    }

    /**
     * Returns null for a position out of range or a row that holds no article. A group row yields
     * its first article.
     */
    open fun getArticleAt(position: Int): Article? {
        if (position in 0 until items.size) {
            val payload = items[position].feedItem
            if (payload is ArticleItem) {
                return payload.article
            } else if (payload is ArticleGroupItem) {
                return payload.articles[0].article
            }
        }
        return null
    }

    override fun getItemCount(): Int = items.size

    /**
     * Ids come from AdapterItem.itemId, which stable ids depend on, so that value must not change
     * while the row is shown.
     */
    override fun getItemId(position: Int): Long = items[position].itemId().toLong()

    override fun getItemViewType(position: Int): Int = items[position].viewType()

    /** The row of article (positionOf), under the name the text view reads it by. */
    fun getPositionOf(article: Article?): Int = positionOf(article)

    /**
     * Matches on shortTitle, including inside group rows. Both a null article and no match return
     * 0, the same as the first row.
     */
    open fun positionOf(article: Article?): Int {
        if (article == null) return 0

        for (i in items.indices) {
            val content = items[i].feedItem

            if (content is ArticleItem) {
                if (article.shortTitle == content.article.shortTitle) return i
            } else if (content is ArticleGroupItem) {
                for (item in content.articles) {
                    if (article.shortTitle == item.article.shortTitle) return i
                }
            }
        }

        return 0
    }

    /** positionOf, under the name the home feed uses to find a pending article (0 when not found). */
    fun indexOf(article: Article?): Int = positionOf(article)

    /** getItemAt, under the name the home feed uses. */
    fun getItem(position: Int): AdapterItem = getItemAt(position)

    /** removeItem, under the name the bookmarks use. */
    fun remove(articleName: String) = removeItem(articleName)

    /**
     * Scans source.articles, casting each entry to Article, and returns -1 when nothing matches.
     */
    open fun indexInSource(article: Article): Int {
        for (i in 0 until source.articles.size) {
            if (article.shortTitle == (source.articles[i] as Article).shortTitle) {
                return i
            }
        }

        return -1
    }

    open fun getItemAt(position: Int): AdapterItem = items[position]

    /**
     * Only the last row is checked, so a LoadingItem anywhere else is not counted.
     */
    open fun isLoadingShown(): Boolean {
        val itemCount = items.size
        if (itemCount > 0) {
            val item = items[itemCount - 1]
            return item is LoadingItem
        }
        return false
    }

    /**
     * Padding and orientation are read once, from the application context, at the moment this is
     * called.
     */
    open fun initLayoutCalculator() {
        val context = ServiceLocator.getInstance().applicationContext
        val outerPad = Dimens.getLayoutPadding(context)
        val orientation = context.resources.configuration.orientation
        articleLayout = ArticleLayoutManager(context, outerPad, orientation)
    }

    /**
     * The home-feed layout needs a wide layout and any mode other than Search.
     */
    open fun isHomeFeedEnabled(): Boolean {
        return Dimens.isWideLayout() && mode != PreviewMode.Search
    }

    /**
     * Wraps the list in an observable that emits it once and completes.
     */
    open fun createSource(newSource: List<FeedItem>): Observable<List<FeedItem>> {
        return ObservableJust(newSource)
    }

    @Synchronized
    open fun refresh() {
        loadData(false)
    }

    /**
     * Because of precedence, the condition reads as (!loading && !source.hasMore()) || reload. So
     * a forced reload always starts, and otherwise a load starts only when idle and hasMore() is
     * false. A non-forced load also adds a loading row through loadMore.
     */
    @Synchronized
    open fun loadData(reload: Boolean) {
        // Load when idle and the source is not done, or whenever a reload is forced
        if (!loading && !source.hasMore() || reload) {
            loading = true

            if (!reload) {
                loadMore()
            }

            val scheduler = Schedulers.computation()
            disposables.add(
                source
                    .load()
                    .observeOn(scheduler)
                    .flatMap(MappingFunction(this) as io.reactivex.rxjava3.functions.Function<List<FeedItem>, Observable<List<FeedItem>>>)
                    .observeOn(scheduler)
                    .map(ResultMapper(this))
                    .map(ResponseMapper(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ResultConsumer(this),
                        DispatchConsumer(this),
                        Functions.EMPTY_ACTION
                    )
            )

        }
    }

    /**
     * Every holder comes from viewHolderFactory as a ParallaxCardViewHolder, so the cast holds for
     * rows this adapter created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as ParallaxCardViewHolder<FeedItem>, position)
    }

    /**
     * Detaching cancels loads in flight and resets the source before the base class runs.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        disposables.clear()
        source.onReset()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * A detached holder gets its placeholder height set to 0 and its last height set to -1, so the
     * next bind starts over.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        holder as ParallaxCardViewHolder<*>
        super.onViewDetachedFromWindow(holder)

        if (holder.placeholderView != null) {
            holder.setPlaceholderHeight(0)
        }
        holder.lastPlaceholderHeight = -1
    }

    /**
     * A row is bound only when the source has a service and the row has a feed item. Binding
     * within prefetchThreshold of the end while idle posts MainThreadAction, so the load starts
     * after the current layout pass.
     */
    open fun onBindViewHolder(holder: ParallaxCardViewHolder<FeedItem>, position: Int) {
        val service = source.service
        val item = items[position].feedItem
        if (service != null && item != null) {
            holder.bind(service, item, imageProvider, odysseyHost, layoutOptions, mode)

            if (items.size - position < prefetchThreshold && !loading) {
                holder.itemView.post(MainThreadAction(this))
            }
        }

        // Section titles get a click listener even when the bind above was skipped.
        if (holder is SectionTitleViewHolder) {
            holder.titleView?.setOnClickListener(ActionClickListener(this))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParallaxCardViewHolder<*> {
        return viewHolderFactory.createViewHolder(parent, viewType)
    }

    /**
     * Rows and the source's lists and state are cleared and announced before refresh starts the
     * first page again.
     */
    open fun resetFeed() {
        clearItems()
        source.items.clear()
        source.stories.clear()
        source.resetState()
        notifyDataSetChanged()
        refresh()
    }


    /**
     * Removes the last row without checking its type, so callers check isLoadingShown first.
     * Notify errors are printed and swallowed. When one row remains, the whole list is redrawn.
     */
    open fun removeLastLoadingItem() {
        val lastIndex = items.size - 1
        items.removeAt(lastIndex)
        try {
            notifyItemRemoved(lastIndex)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        if (items.size == 1) {
            notifyDataSetChanged()
        }
    }

    /**
     * Does nothing unless the loading flag is up and the last row is a loading row.
     */
    open fun removeLoadingIfNeeded() {
        if (loading && isLoadingShown()) {
            removeLastLoadingItem()
        }
    }

    /**
     * PelriDor, Profile and Bookmarks return their rows untouched and skip both passes.
     */
    open fun applyLayoutFlags(newItems: MutableList<AdapterItem>): MutableList<AdapterItem> {
        if (mode == PreviewMode.PelriDor || mode == PreviewMode.Profile || mode == PreviewMode.Bookmarks) {
            return newItems
        } else {
            // Determine if in one of the rows there is 2 items
            var previous: AdapterItem?
            var leftItem: AdapterItem?
            var span = false
            for (i in newItems.indices) {
                previous = if (i > 0) newItems[i - 1] else null
                leftItem = newItems[i]
                if (leftItem is ArticleAdapterItem) {
                    // An article that follows a row of view type 10 or 12 becomes span 2 with
                    // article view type 101.
                    if (previous != null && (previous.viewType() == 10 || previous.viewType() == 12)) {
                        leftItem.setSpanType(2)
                        leftItem.articleViewType = 101
                    }
                }
                // span flips at each span-1 row so that rows alternate between left and right. An
                // unpaired span-1 row before a span-2 row, or at the end, is widened to span 2.
                // For example, spans [1,1,1,2] become [1,1,2,2], and [1,1,1] becomes [1,1,2].
                if (leftItem.spanType() == 1) {
                    if (i == newItems.size - 1) {
                        if (!span) {
                            leftItem.setSpanType(2)
                        }
                    } else if (leftItem.spanType() == 1) {
                        if (newItems[i + 1].spanType() == 2 && !span) {
                            leftItem.setSpanType(2)
                            continue
                        } else {
                            span = span xor true
                        }
                    }
                } else {
                    // Any row that is not span 1 ends the current pair.
                    span = false
                }
            }
        }

        // pair up articles placed two in a row and set their spacing
        var leftItem: AdapterItem?
        var rightItem: AdapterItem?
        var leftIndex = 0
        // Pairs adjacent span-1 articles: the left is marked first in its row, and both get column
        // span 1 and half of layoutOptions.spacing each, so 16 becomes 8 and 8, when both have
        // titles. The right row is then skipped. Span-2 rows get the full spacing, and these casts
        // assume their feed items are ArticleItems.
        while (leftIndex < newItems.size) {
            leftItem = newItems[leftIndex]
            if (leftItem is ArticleAdapterItem) {
                if (leftItem.spanType() == 1 && leftIndex < newItems.size - 1 && newItems[leftIndex + 1].spanType() == 1) {
                    val leftArticle = leftItem.feedItem as ArticleItem
                    rightItem = newItems[leftIndex + 1]
                    val rightArticle = rightItem.feedItem as ArticleItem
                    leftArticle.isFirstInRow = true
                    rightArticle.isFirstInRow = false
                    if (leftArticle.article.title != null && rightArticle.article.title != null) {
                        val leftTitle = leftArticle.article.title.text
                        val rightTitle = rightArticle.article.title.text
                        rightArticle.spacing = layoutOptions!!.spacing / 2
                        leftArticle.spacing = rightArticle.spacing
                        leftArticle.columnSpan = 1
                        rightArticle.columnSpan = 1
                    }

                    leftIndex++
                } else if (leftItem.spanType() == 2) {
                    (leftItem.feedItem as ArticleItem).spacing = layoutOptions!!.spacing
                }
            }
            leftIndex++
        }
        return newItems
    }
}
