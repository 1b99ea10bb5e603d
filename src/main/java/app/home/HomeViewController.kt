/*
 * Runs a screen that lists downloaded issues and read-later articles in a grid, with optional ad
 * banners, a sticky bookmarks header and a toolbar that moves as the list scrolls. onCreateView
 * builds the layout and calls setupContent, which gets the CatalogItem view model, creates a
 * HomeAdapter over the read-later feed and wires Rx subscriptions that rebind the two section
 * headers. onAttach calls setupContent again with a fresh feed and adapter when the current
 * service id changed or pendingRefresh was set, for example after a download flow or an event that
 * arrived while the screen was detached. Bookmark changes and such events reach the list through
 * refreshArticle, which maps a feed index to an adapter position by adding the adapter's header
 * offset.
 */
package app.home

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView
import com.evsanor.pressreader.android.oem.viewcontroller.kym.KyMWebViewerLayout
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode
import com.evsanor.pressreader.android.view.PageType
import com.thanthi.dtnext.dtnextapplication.R
import app.ads.createSpanSizeLookup
import ads.AdFramework
import app.articleview.BaseIssueOpener
import app.di2.DaggerAppComponent as AppComponentImpl
import app.bootstrap.AppInitializer
import library.CatalogItem
import catalog.Category
import app.collections.ui.FeedAdapter
import app.di2.AdFrameworkFactory
import app.di2.ServiceLocator
import bus.EventBus
import items.AdapterItem
import app.feed.callbacks.DatedFlowListener
import app.feed.callbacks.ReadingFlowListener
import app.feed.items.AdItem
import feed.ArticleItem
import app.feed.model.HubSource
import app.feed.model.HubSource.HubSourceType
import app.feed.layout.LayoutOptionsFactory
import articlepreview.ArticlePreviewLayoutManager
import feed.rows.EmptyRow
import feed.rows.SectionHeaderRow
import app.homefeed.BaseHomeFeed
import app.homefeed.ReadLaterFactory
import app.homefeed2.ParallaxCardViewHolder
import app.homefeed2.SectionHeaderViewHolder
import events.EmptyJsonAction
import app.navigation2.NavigationController.NavigationButton
import opinion.Opinion
import qi.ArticleVotes
import app.reading.model.BookmarkHelper
import app.reading.model.FlowBlock
import app.reading2.Article
import app.reading2.ArticleImage
import requests.RequestBuilder
import requests.RequestExecutor
import util.Dimens
import recycler.RecyclerViewUtils
import androidx.core.view.updatePadding
import deviceid.AppConfig
import ads2.AdUnit
import ads2.Placement
import ads2.Position
import java.util.Date
import kotlin.math.abs
import kotlin.math.min

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.disposables.CompositeDisposable
class HomeViewController : BaseIssueOpener(), DatedFlowListener {

    private var adapter: HomeAdapter? = null
    private var viewModel: CatalogItem? = null
    private var compactLayout = false
    private var pendingRefresh = false
    /**
     * The service id is captured at construction so that onAttach can detect a change of service
     * and rebuild the content.
     */
    private var lastServiceId: Long? = ServiceLocator.getInstance().getReviewProvider().getCurrent()?.id
    /**
     * This is replaced by a new feed whenever setupContent runs with refresh set, and is also
     * handed to the article reader and to the bookmark callback.
     */
    private var dataProvider = ReadLaterFactory.createReadLaterFeed()
    /**
     * These are cleared at the start of every setupContent run and in onDestroyView.
     * viewSubscriptions is cleared only in onDestroyView, because it holds the event-bus listener
     * created once per view.
     */
    private val subscriptions = CompositeDisposable()
    private val viewSubscriptions = CompositeDisposable()
    private var scrollListener: HomeScrollListener? = null
    /**
     * This is assigned only when AppInitializer exposes an app component. Building any banner in
     * onCreateView reads it, so it must be set before a banner is available.
     */
    private lateinit var advertisementViewBuilder: AdFramework

    init {
        val appComponent = AppInitializer.instance?.appComponent
        if (appComponent != null) {
            advertisementViewBuilder = AdFrameworkFactory.create((appComponent as AppComponentImpl).module)
        }
    }

    /**
     * The DatedFlowListener callbacks that this screen doesn't act on are left with empty bodies.
     */
    override fun onIssueUpdated(opinion: Opinion?) {
    }

    override fun onTitleChanged(title: String?) {
    }

    override fun onSubtitleChanged(subtitle: String?) {
    }

    override fun onToolbarVisibilityChanged(visible: Boolean) {
    }

    override fun onItemMenuClick(type: HubSourceType, view: View) {
    }

    override fun onItemOpened(
        type: HubSourceType, view: View, title: String?,
        subtitle: String?, date: Date?
    ) {
        // Only the downloaded hub navigates. pendingRefresh makes the next onAttach rebuild the
        // list, so the download flow's changes appear on return.
        if (type == HubSourceType.DOWNLOADED) {
            pendingRefresh = true
            val navigation = ServiceLocator.getInstance().getPreferenceStore()
            navigation.navigateTo(router, navigation.navigator.createDownloadFlow(null))
        }
    }

    override fun onArticleSelected(article: Article?) {
    }

    override fun onArticleOpened(article: Article?) {
    }

    override fun setLastArticleDisplayed(blockView: FlowBlockListView?, article: Article?) {
    }

    override fun onArticleShare(article: Article?, text: String?) {
    }

    override fun onArticleAction(article: Article?, votes: ArticleVotes?) {
    }

    override fun onArticleImageClick(article: Article?, image: ArticleImage?) {
        // The article goes to the reader with the read-later feed as its source and a Runnable
        // that does nothing. A null article shows a missing-or-corrupted-files toast instead.
        if (article != null) {
            pageController.openArticleReader(dialogRouter, article, image, dataProvider, null, null, NoOpRunnable)
        } else {
            Toast.makeText(applicationContext, R.string.error_missing_or_corrupted_files, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onArticleOptionsClick(article: Article?, view: View?) {
    }

    override fun onBlockMenuClick(block: FlowBlock?, view: View?) {
    }

    override fun onArticleToolsClick(article: Article?, view: View?) {
        val service = ServiceLocator.getInstance().getReviewProvider().getCurrent()
        // When there is no current service or it can't bookmark, the user is sent to sign-in
        // instead. A null article is silently ignored.
        if (service != null && BookmarkHelper.canBookmark(service)) {
            if (article != null) {
                // refreshArticle runs in the toggle callback, again on success and again on error,
                // so the row reflects the final bookmark state in every outcome. On error, a
                // network toast is also shown.
                BookmarkHelper.toggleBookmark(service, article) {
                    // An article without bookmark collections leaves the read-later feed
                    if (article.bookmarkCollections.isEmpty()) {
                        dataProvider.removeArticle(article)
                    }
                    refreshArticle(this@HomeViewController, article)
                }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                    refreshArticle(this@HomeViewController, article)
                }, {
                    refreshArticle(this@HomeViewController, article)
                    Toast.makeText(applicationContext, R.string.error_network_error, Toast.LENGTH_SHORT).show()
                })
            }
        } else {
            ServiceLocator.getInstance().getPreferenceStore().openSignIn(dialogRouter, false, false, null)
        }
    }

    override fun onRefreshRequested() {
    }

    override fun onNewspaperSelected(publication: NewspaperInfo?, fromMyLibrary: Boolean) {
        val baseActivity = activityAsBase
        // The request is flagged to open the publication automatically and records whether it came
        // from the library.
        val builder = RequestBuilder.Builder(publication).apply {
            this.fromLibrary = fromMyLibrary
            autoOpen = true
        }
        RequestExecutor.execute(baseActivity, builder, null)
    }

    override fun onCollectionsLoaded(title: String?, collections: MutableList<Collection>?, selected: Collection?) =Unit

    override fun onCollectionPicked(collection: Category?) {
    }

    override fun onSectionSelected(item: HomeFeedSection?) {
    }

    override fun onLoadFinished()=Unit

    override fun onPageLoaded()=Unit

    override fun onBlockLoaded()=Unit

    override fun onNavigateUp() {
        view?.run {
            findViewById<RecyclerView>(R.id.recycler_view)?.run {
                val verticalScrollOffset = computeVerticalScrollOffset()
                // Example: with a list 1000 px tall, an offset of 6000 px exceeds 5000 and takes
                // the N0(0) branch, while an offset of 3000 px takes Q0(0).
                if (verticalScrollOffset > height * 5) {
                    N0(0)
                } else {
                    Q0(0)
                }
            }
        }
    }

    override fun onSettingsRequested() {
    }

    /**
     * Moves the toolbar and toggles the sticky header and banner padding from RecyclerView scroll
     * deltas. It casts the layout manager to GridLayoutManager, so it only works on a grid.
     */
    class HomeScrollListener(
        private val toolbar: Toolbar,
        private val sticky: View,
        private val banner: View
    ) : RecyclerView.OnScrollListener() {

        /**
         * This is a running sum of every dy since the listener was created. It only picks the
         * toolbar colour and is never reset.
         */
        private var scrolledDistance: Int = 0

        private val scrollThreshold: Int = Dimens.dpToPx(
            16
        )

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrolledDistance += dy
            val layoutManager = recyclerView.layoutManager
            val gridLayoutManager = layoutManager as GridLayoutManager
            val firstCompletelyVisibleItemPosition = gridLayoutManager.d1()
            val itemOffset = gridLayoutManager.u(2)
            // The sticky header shows when d1() reports 2 or more and the object returned by u(2)
            // is either missing or has its top at or above 0.
            val canScroll = itemOffset == null || itemOffset.top <= 0
            val showHeader = (firstCompletelyVisibleItemPosition >= 2) && canScroll
            sticky.visibility = if (showHeader) View.VISIBLE else View.INVISIBLE
            if (showHeader) {
                // While the sticky header is visible, the banner is pushed down by one toolbar
                // height so that the two don't overlap.
                banner.updatePadding(
                    top = banner.context.resources
                        .getDimensionPixelOffset(
                            R.dimen.toolbar_height
                        )
                )
            } else {
                banner.updatePadding(top = 0)
            }
            // The toolbar only moves while the sticky header is hidden.
            if (!showHeader) {
                // Animate toolbar
                val toolbarHeight = toolbar.height.toFloat()
                if (dy > 0) {
                    // Scrolling down
                    toolbar.translationY -= dy
                } else {
                    // Scrolling up
                    if (abs(toolbar.translationY) > toolbarHeight) {
                        // Example: with a 56 px toolbar at translationY -80 and dy -20, the value
                        // is first clamped to -56 and then set to min(-36, 0) = -36. It never goes
                        // above 0.
                        toolbar.translationY = -toolbarHeight
                    }
                    if (toolbar.translationY < 0) {
                        toolbar.translationY = min(toolbar.translationY - dy, 0f)
                    }
                    // The plain background is used until the total scroll reaches 16 dp, and the
                    // scrolled background from then on.
                    toolbar.setBackgroundResource(
                        if (scrolledDistance < scrollThreshold) R.color.viewcontroller_bg else R.color.toolbar_bg_scrolled
                    )
                }
            }
        }

    }

    /**
     * Feeds the read-later articles to FeedAdapter, with fixed header rows placed before them.
     * From the top, these are the downloaded hub, an optional top banner, the downloaded section
     * header, an optional inline banner and the bookmarks hub.
     */
    class HomeAdapter(
        compact: Boolean,
        provider: BaseHomeFeed,
        context: Context,
        listener: ReadingFlowListener,
        private val downloadedViewModel: CatalogItem
    ) : FeedAdapter(
        provider,
        LayoutOptionsFactory.create(compact),
        listener,
        null,
        ArticlePreviewLayoutManager(context, 0, 0),
        PreviewMode.Bookmarks,
        false,
        null,
        EmptyRow()
    ) {

        /**
         * When the layout is compact, setSpans gives each row a span of 1 instead of the base
         * sizing.
         */
        private val flatSpans = compact
        val headerOffset: Int
        val bookmarsHeaderPosition: Int

        init {
            val subSectionCount = with(ServiceLocator.getInstance().deviceSettings) {
                countAvailable(
                    Pair(Placement.DOWNLOADED, Position.TOP),
                    Pair(Placement.DOWNLOADED, Position.INLINE)
                )
            }
            // The positions are correct only when subSectionCount equals the number of banners
            // added below. With both banners, headerOffset is 5 and the bookmarks hub is at 4.
            // With neither, the values are 3 and 2.
            headerOffset = 3 + subSectionCount
            bookmarsHeaderPosition = 2 + subSectionCount
            mData.add(
                AdapterItem(
                    HubSource(HubSourceType.DOWNLOADED)
                )
            )
            val topBanner = ServiceLocator.getInstance().deviceSettings
                .getAd(Placement.DOWNLOADED, Position.TOP) as AdUnit.Banner?
            if (topBanner != null) {
                mData.add(AdapterItem(AdItem(topBanner)))
            }
            mData.add(AdapterItem(SectionHeaderRow(downloadedViewModel)))
            val inlineBanner = ServiceLocator.getInstance().deviceSettings
                .getAd(Placement.DOWNLOADED, Position.INLINE) as AdUnit.Banner?
            if (inlineBanner != null) {
                mData.add(AdapterItem(AdItem(inlineBanner)))
            }
            mData.add(
                AdapterItem(
                    HubSource(HubSourceType.BOOKMARKS)
                )
            )
            prefetchThreshold = -1
            // The header rows are added before refresh() so that the feed's articles follow them.
            refresh()
        }

        public override fun isHomeFeedEnabled(): Boolean {
            return false
        }

        /**
         * This converts a feed index into an adapter position. For example, with headerOffset 3,
         * feed index 0 becomes position 3.
         */
        override fun indexInSource(article: Article?): Int {
            return headerOffset + super.indexInSource(article)
        }

        override fun onBindViewHolder(holder: ParallaxCardViewHolder<*>, position: Int) {
            super.onBindViewHolder(holder, position)
            // Header-specific binding runs after the base bind so that it can override the label
            // and divider state set there.
            if (position == 0) {
                bindDownloadedHeader(holder)
            }
            if (position == bookmarsHeaderPosition) {
                bindBookmarksHeader(holder)
            }
        }

        override fun setSpans(result: MutableList<AdapterItem>): MutableList<AdapterItem> {
            if (flatSpans) {
                result.forEach {
                    it.setSpan(1)
                }
                return result
            } else {
                return super.setSpans(result)
            }
        }

        /**
         * The bookmarks header shows its bottom divider only when the next row is an ArticleItem.
         * It does nothing in compact layouts, or if the row at that position isn't the bookmarks
         * hub in a SectionHeaderViewHolder.
         */
        fun bindBookmarksHeader(holder: ParallaxCardViewHolder<*>) {
            val item = mData[bookmarsHeaderPosition]
            val feedItem = item.item
            if (!flatSpans) {
                if (holder is SectionHeaderViewHolder && feedItem is HubSource && feedItem.type === HubSourceType.BOOKMARKS) {
                    var hasSiblingArticles = false
                    // The bounds check covers the case where the bookmarks hub is the last row
                    // because there are no articles.
                    if (bookmarsHeaderPosition + 1 < mData.size) {
                        hasSiblingArticles = mData[bookmarsHeaderPosition + 1].item is ArticleItem
                    }
                    holder.setBottomDividerVisible(hasSiblingArticles)
                }
            }
        }

        /**
         * The label on the downloaded header is shown and enabled only when there are more
         * downloaded items than visible ones. Example: 5 items against 3 visible shows it, and 3
         * against 3 hides it.
         */
        fun bindDownloadedHeader(holder: ParallaxCardViewHolder<*>) {
            val item = mData[0]
            val feedItem = item.item
            if (holder is SectionHeaderViewHolder
                && feedItem is HubSource
                && feedItem.type === HubSourceType.DOWNLOADED
            ) {
                val downloadedItems = downloadedViewModel.items.r()
                // If either value from r() is null, the label is hidden.
                val hasCachedIssues = if (downloadedItems != null && downloadedViewModel.visibleItems.r() != null) {
                    downloadedItems.size > (downloadedViewModel.visibleItems.r() ?: 2)
                } else {
                    false
                }
                holder.labelView.visibility =
                    if (hasCachedIssues) View.VISIBLE else View.GONE
                holder.labelView.isEnabled = hasCachedIssues
            }
        }

    }

    /**
     * Analytics are reported differently for a logged-in or trial account than for a guest, and
     * only while an activity is present.
     */
    override fun onAttach(view: View) {
        val settings: AppConfig = ServiceLocator.getInstance().appSettings
        val currentActivity = activity
        if (currentActivity != null) {
            if (settings.account.isLoggedIn || settings.account.isTrial) {
                ServiceLocator.getInstance().analyticsTracker.openLibrary(currentActivity, Collection.defaultCollection())
                ServiceLocator.getInstance().analyticsTracker
                    .trackLibraryOpened()
            } else {
                ServiceLocator.getInstance().analyticsTracker.openLibraryAsGuest(currentActivity)
            }
        }
        ServiceLocator.getInstance().ioSchedulers.select(this, NavigationButton.MY_LIBRARY)
        val oldServiceId = lastServiceId
        lastServiceId = ServiceLocator.getInstance().getReviewProvider().getCurrent()?.id
        // The content is rebuilt only when the current service id differs from the one last seen,
        // or when a refresh was requested while away. Resetting the flag first stops repeated
        // rebuilds.
        if (oldServiceId != lastServiceId || pendingRefresh) {
            pendingRefresh = false
            setupContent(
                true,
                view.findViewById(R.id.recycler_view),
                view.findViewById(R.id.toolbar),
                view.findViewById(R.id.toolbar_actions),
                view.findViewById(R.id.sticky_container),
                view.findViewById(R.id.banner_holder)
            )
        }
        adapter?.run {
            // The adapter's layout options are recreated from the attached view's context on every
            // attach, even when no rebuild happened.
            layoutOptions = ArticlePreviewLayoutManager(view.context, 0, 0)
        }
        view.findViewById<KyMWebViewerLayout>(R.id.my_library_webView)
                ?.loadPageContent(PageType.LIBRARY)
        // The base onAttach runs only after the content has been rebuilt.
        super.onAttach(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val root: View = inflater.inflate(R.layout.viewcontroller_home, container, false)
        val recyclerView = root.findViewById<RecyclerView>(R.id.recycler_view)
        with(root) {
            // By default the app bar and toolbar are hidden, the list's padding is removed and its
            // coordinator behavior is dropped. An enabled toolbar config restores the app bar,
            // shows the library web view and reattaches the scrolling behavior.
            findViewById<AppBarLayout>(R.id.appbar).visibility = View.GONE
            findViewById<View>(R.id.toolbar).visibility = View.GONE
            recyclerView.setPadding(0, 0, 0, 0)
            (recyclerView.layoutParams as CoordinatorLayout.LayoutParams).behavior = null


            if (ServiceLocator.getInstance().appSettings.toolbarConfig.enabled) {
                findViewById<AppBarLayout>(R.id.appbar).visibility = View.VISIBLE
                findViewById<View>(R.id.my_library_webView).visibility = View.VISIBLE
                findViewById<View>(R.id.collapsing_toolbar_layout).visibility = View.GONE
                (recyclerView.layoutParams as CoordinatorLayout.LayoutParams).behavior = AppBarLayout.ScrollingViewBehavior()
            }

        }
        val sectionHeaderContainer = root.findViewById<View>(R.id.sticky_header)
        val sectionHeader = SectionHeaderViewHolder(sectionHeaderContainer)
        // The standalone sticky header mirrors the bookmarks row without a divider.
        // HomeScrollListener shows it once the in-list header scrolls away.
        sectionHeader.bindSectionType(HubSourceType.BOOKMARKS, this)
        sectionHeader.setBottomDividerVisible(false)
        // This must be set before setupContent, which passes it to HomeAdapter and to the span
        // lookup.
        compactLayout = Dimens.isCompactLayout()
        val bannerHolder = root.findViewById<FrameLayout>(R.id.banner_holder)
        setupContent(
            false,
            recyclerView,
            root.findViewById(R.id.toolbar),
            root.findViewById(R.id.toolbar_actions),
            root.findViewById(R.id.sticky_container),
            bannerHolder
        )
        val adPlacements = ServiceLocator.getInstance().deviceSettings
        (adPlacements.getAd(Placement.DOWNLOADED,
            Position.TOPFIXED) as AdUnit.Banner?)?.let{
            // The fixed top banner reports its height in dp. The list is padded by that height in
            // pixels and the holder's own top padding is removed, so the first row starts below
            // the banner.
            bannerHolder.addView(advertisementViewBuilder.createBannerView(activity!!, it) {
                _, height ->
                val topIndent = Dimens.dpToPx(height)
                recyclerView.updatePadding(top = topIndent)
                bannerHolder.updatePadding(top = 0)
            })
        }

        (ServiceLocator.getInstance().deviceSettings
            .getAd(Placement.DOWNLOADED, Position.BOTTOM) as AdUnit.Banner?)?.let{
                val bannerBottom = root.findViewById<FrameLayout>(R.id.banner_holder_bottom)
                // The bottom banner only changes the list's bottom padding and keeps the other
                // three sides as they are.
                bannerBottom.addView(advertisementViewBuilder.createBannerView(activity!!, it) {
                    _, height ->
                    recyclerView.setPadding(
                        recyclerView.paddingStart,
                        recyclerView.paddingTop,
                        recyclerView.paddingEnd,
                        Dimens.dpToPx(height)
                    )
                })
            }

        viewSubscriptions
            .add(EventBus.instance.listen(EmptyJsonAction::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // An event that arrives while the screen is detached is deferred, so the next
                // onAttach rebuilds the whole list instead of updating one row.
                if (!isAttached) {
                    pendingRefresh = true
                } else {
                    refreshArticle(this@HomeViewController, it.article)
                }
            })

        return root
    }

    override fun onDataChanged() {
        // A data change opens the catalog through the page controller instead of reloading this
        // list.
        pageController.openCatalog(dialogRouter)
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Clearing, rather than disposing, leaves both containers usable for the next onCreateView
        // and setupContent.
        viewSubscriptions.clear()
        subscriptions.clear()
    }

    /**
     * Binds the view model, the adapter, the scroll listener and a grid layout manager to the
     * given views. With refresh set, it replaces the feed, the view model and the adapter, and
     * otherwise it reuses any that already exist.
     */
    private fun setupContent(
        refresh: Boolean,
        recycler: RecyclerView,
        toolbar: Toolbar,
        toolbarActions: ToolbarActionsView,
        sticky: View,
        banner: View
    ) {
        if (refresh) {
            dataProvider = ReadLaterFactory.createReadLaterFeed()
        }
        if (viewModel == null || refresh) {
            // Looks up the CatalogItem view model in the store, creating it through the factory when absent
            val store = viewModelStore
            val factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory(activity!!.application)
            val canonicalName = CatalogItem::class.java.canonicalName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
            var model: androidx.lifecycle.ViewModel? = store.mMap[key]
            if (CatalogItem::class.java.isInstance(model)) {
                if ((factory as Any) is androidx.lifecycle.ViewModelProvider.OnRequeryFactory) {
                    (factory as androidx.lifecycle.ViewModelProvider.OnRequeryFactory).b(model)
                }
            } else {
                model = if ((factory as Any) is androidx.lifecycle.ViewModelProvider.KeyedFactory) {
                    (factory as androidx.lifecycle.ViewModelProvider.KeyedFactory).c(key, CatalogItem::class.java)
                } else {
                    factory.create(CatalogItem::class.java)
                }
                // Any model previously stored under the key is replaced, and its onCleared is
                // called.
                store.mMap.put(key, model)?.onCleared()
            }
            viewModel = model as CatalogItem
        }
        // Old subscriptions are dropped first so that repeated setups don't stack duplicate header
        // and edit-mode handlers.
        subscriptions.clear()
        val currentViewModel = viewModel
        if (currentViewModel != null) {
            toolbarActions.bind(currentViewModel)
            // In edit mode, the toolbar actions appear and the banner is pushed down by one
            // toolbar height. Leaving edit mode hides the actions and removes the padding.
            subscriptions.add(currentViewModel.editMode.n({ isEditMode ->
                if (isEditMode) {
                    banner.updatePadding(
                        top = banner.context.resources.getDimensionPixelOffset(
                            R.dimen.toolbar_height
                        )
                    )
                    toolbarActions.visibility = View.VISIBLE
                } else {
                    banner.updatePadding(top = 0)
                    toolbarActions.visibility = View.GONE
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()))
        }
        // A new adapter is built on first setup and on every refresh, so it always wraps the
        // current feed and view model.
        if (adapter == null || refresh) {
            adapter = HomeAdapter(compactLayout, dataProvider, recycler.context, this,
                viewModel!!)
        }
        adapter?.let { currentAdapter ->
            subscriptions.add(
                currentAdapter.sizeSubject.subscribe({
                    // When the adapter reports a size change, the bookmarks header's divider is
                    // recomputed, but only if that row currently has a view holder.
                    recycler.findViewHolderForAdapterPosition(currentAdapter.bookmarsHeaderPosition)?.let { holder ->
                        adapter?.bindBookmarksHeader(holder as ParallaxCardViewHolder<*>)
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            )
            subscriptions.add(
                viewModel!!.items.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Changes to items and visibleItems both rebind the downloaded header at
                        // position 0, because its label depends on both values.
                        recycler.findViewHolderForAdapterPosition(0)?.let { holder ->
                            adapter?.bindDownloadedHeader(holder as ParallaxCardViewHolder<*>)
                        }
                    }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            )
            subscriptions.add(
                viewModel!!.visibleItems.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        recycler.findViewHolderForAdapterPosition(0)?.let { holder ->
                            adapter?.bindDownloadedHeader(holder as ParallaxCardViewHolder<*>)
                        }
                    }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            )
        }
        val spanCount = TypedValue()
        // The column count comes from an integer resource, and TypedValue.data holds its value.
        recycler.resources.getValue(R.integer.rss_column_count, spanCount, true)
        RecyclerViewUtils.configure(recycler)
        // Any previous listener is removed first, so each setup leaves exactly one listener that
        // is bound to the current views.
        scrollListener?.let { recycler.removeOnScrollListener(it) }
        scrollListener = HomeScrollListener(toolbar, sticky, banner).also { recycler.addOnScrollListener(it) }
        val manager = GridLayoutManager(recycler.context, spanCount.data)
        adapter?.let {
            // The span lookup is given the same compact flag and column count as the grid.
            manager.K = createSpanSizeLookup(compactLayout, it, spanCount.data)
        }
        recycler.layoutManager = manager
        recycler.adapter = adapter
    }

    /**
     * Passed to the article reader where a Runnable is required but no follow-up action is needed.
     */
    private object NoOpRunnable : Runnable {
        override fun run() {
        }
    }

    companion object {

        @JvmStatic
        fun refreshArticle(controller: HomeViewController, article: Article?) {
            val adapter = controller.adapter ?: return
            if (article != null) {
                val index = adapter.indexInSource(article)
                // Positions at or below 0 and at or past the end are ignored, so a result outside
                // the list's rows changes nothing.
                if (index <= 0 || index >= adapter.itemCount) {
                    return
                }
                val rv = controller.view?.findViewById<RecyclerView>(R.id.recycler_view)
                val holder = rv?.f0(index)
                // If f0 returns a ParallaxCardViewHolder for the position, it is rebound in place.
                // Otherwise the adapter is notified, which binds the row when it next appears.
                if (holder is ParallaxCardViewHolder<*>) {
                    adapter.onBindViewHolder(holder, index)
                } else {
                    adapter.notifyItemChanged(index)
                }
            } else if (adapter.itemCount > adapter.headerOffset) {
                // Example: with 10 rows and headerOffset 3, positions 3 to 9 (7 rows) are
                // refreshed and the headers are left alone.
                adapter.notifyItemRangeChanged(adapter.headerOffset, adapter.itemCount -
                        adapter.headerOffset)
            }
        }
    }

}
