/*
 * Shows the home hub as a Conductor controller: a grid RecyclerView of publication and news cards
 * fed by a HubAdapter, with a toolbar, a sticky header and optional banner ads. onCreateView
 * builds the view model, reuses or creates the adapter, sets up the grid and registers LiveData
 * observers, and onAttach then adds the network, adapter-change and event-bus subscriptions to one
 * CompositeDisposable that onDestroy disposes. Taps reported through the listener callbacks become
 * navigation through getPageController() on dialogRouter. Picker results come back by request
 * code: 41001 through handleActivityResult, and 41002 and 41003 through onActivityResult. The
 * adapter outlives each view, and onDestroyView detaches it and drops the view references.
 */
package app.publications.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.appbar.AppBarLayout
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.view.WebViewerLayout as KyMWebViewerLayout
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.evsanor.pressreader.android.view.PageType as WebPageType
import com.thanthi.dtnext.dtnextapplication.R

import app.publications.onboarding.HubAdapter
import ads2.AdUnit
import ads2.Placement
import ads2.Position
import ads.AdFramework as AdvertisementViewBuilder
import app.reading2.Article
import app.reading2.ArticleImage
import bookmarks.ArticleSaver as ArticleDownloads
import qi.ArticleVotes
import app.reading2.ArticleBlock as EmptyListPlaceholder
import bus.EventBus
import app.calendar.CalendarPopup
import app.issues.IssueDateLoader
import cards.ArticleListLayoutManager
import articlepreview.ArticlePreviewLayoutManager
import catalog.Category
import app.core.NetworkUtils
import app.core.Resource
import deviceid.AppConfig
import app.articleview.ActivityResultHandler
import app.articleview.BaseController
import app.articleview.NewsFeedController
import popup.PopupViewController as PopupController
import events.EmptyJsonAction
import app.homefeed.BaseHomeFeed
import app.homefeed.EmptyFeed
import app.homefeed.FeedHolder
import app.ads.createSpanSizeLookup
import app.homefeed2.ParallaxCardViewHolder
import app.homefeed2.SectionHeaderViewHolder
import app.di2.DaggerAppComponent as AppComponentImpl
import app.di2.ComponentHolder
import opinion.Opinion as Publication
import app.feed.callbacks.DatedFlowListener as HomeFeedListener
import app.di2.AdFrameworkFactory as AdvertisementViewBuilderFactory
import app.di2.ServiceLocator
import app.log.AppLog
import app.navigation2.NavigationController
import popup.PopupTransactions
import recycler.RecyclerViewUtils
import app.onboarding3.TypeUtilsKt
import scroll.StickyScrollListener
import app.feed.model.HubSource.HubSourceType
import sticky.StickyHeaderViewHolder
import util.Dimens
import app.hub.catalog.OnboardingViewModel
import app.hub.catalog.PublicationsViewModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Most listener callbacks are empty; only sections, similar articles, opened items, item menus,
 * article changes, tools and data changes lead anywhere.
 */
class HomeController : BaseController,
    HomeFeedListener,
    ActivityResultHandler
{
    // Assigned only when ComponentHolder has a component at construction; onCreateView reads it
    // only when a home banner ad is configured, so the component must exist by then.
    lateinit var advertisementViewBuilder: AdvertisementViewBuilder

    init {
        // Field injection from the application component
        val component = ComponentHolder.component
        if (component != null) {
            advertisementViewBuilder =
                AdvertisementViewBuilderFactory.create((component as AppComponentImpl).appModule)
        }
    }

    // Read once at construction; onCreateView uses its card-layout flag to choose the adapter's
    // layout manager.
    val serviceLocatorCache: AppConfig = ServiceLocator.getInstance().appSettings

    // Defaults to false; onItemOpened sets it to true when it pushes a second instance of this
    // controller for several titles.
    @JvmField val noFeed : Boolean = args.getBoolean("no_feed", false)
    // Fixed for the controller's lifetime; it is passed both to the adapter and to the article
    // reader, so the reader works from the same feed the list shows.
    @JvmField val dataSource : BaseHomeFeed = if (noFeed) {
        // Needs a service whenever no_feed is set; the non-null assertion throws during
        // construction otherwise.
        EmptyFeed(ServiceLocator.getInstance().reviewProvider.service!!)
    } else {
        FeedHolder.createCurrentFeed()
    }

    // Both defaults are replaced in onCreateView by dimension resources, which are in pixels
    // rather than these plain values.
    @JvmField var titleSmallFont = 12f
    @JvmField var titleLargeFont = 20f
    val disposables = CompositeDisposable()

    // Set in onCreateView; the adapter and the span-size lookup both take it, so an adapter built
    // earlier keeps the value it was created with.
    var isTablet: Boolean = false

    // Assigned in onCreateView; the callbacks that read it assume the view has been created at
    // least once.
    lateinit var model: OnboardingViewModel

    // Null between onDestroyView and the next onCreateView; refreshItem and ChannelPairConsumer
    // check for that.
    var recyclerView: RecyclerView? = null
    @JvmField var loadingStatusView: LoadingStatusView? = null
    @JvmField var onboardingContainer: ViewGroup? = null

    // Kept across view recreation, so scroll data and bindings survive while the view is rebuilt.
    @JvmField var adapter: HubAdapter? = null

    constructor() : super()

    constructor(bundle: Bundle) : super(bundle)

    // The intent's extras become the controller's args; a null intent gives a null bundle.
    constructor(deepLink: Intent?) : super(deepLink?.extras)

    override fun setLastArticleDisplayed(listView: FlowBlockListView?, article: Article?) {
        // nothing needed here
    }

    override fun onCollectionsLoaded(channelCid: String?, collectionList: MutableList<Collection?>?, intro: Collection?) {
        // nothing needed here
    }

    override fun onLoadFinished() {
        // nothing needed here
    }

    override fun onArticleSelected(article: Article?) {
        // nothing needed here
    }

    override fun onPageLoaded() {
        // nothing needed here
    }

    override fun onSubtitleChanged(subtitle: String?) {
        // nothing needed here
    }

    override fun onTitleChanged(title: String?) {
        // nothing needed here
    }

    override fun onSectionSelected(section: HomeFeedSection?) {
        // A card's tag opens its category's feed, as the article view's tags do.
        section?.let { getPageController().openSection(dialogRouter, it) }
    }

    override fun onArticleOptionsClick(article: Article?, view: View?) {
        // nothing needed here
    }

    override fun onArticleBookmarked(article: Article?) {
        // A card's "more articles" reports here: its similar articles open on a screen of their own.
        article?.let { getPageController().openSimilarArticles(dialogRouter, it) }
    }

    override fun onIssueUpdated(publication: Publication?) {
        // nothing needed here
    }

    override fun onNewspaperChanged(info: NewspaperInfo?, rss: Boolean) {
        // nothing needed here
    }

    override fun onCollectionPicked(category: Category) {
        // nothing needed here
    }

    override fun onArticleShare(article: Article?, token: String?) {
        // nothing needed here
    }

    override fun onBlockMenuClick(placeholder: EmptyListPlaceholder?, view: View?) {
        // nothing needed here
    }

    override fun onToolbarVisibilityChanged(visible: Boolean) {
        // nothing needed here
    }

    override fun onArticleAction(article: Article?, votes: ArticleVotes?) {
        // nothing needed here
    }

    override fun onBlockLoaded() {

    }

    override fun onRefreshRequested() {
        // nothing needed here
    }

    override fun onSettingsRequested() {
        // nothing needed here
    }

    // RSS and NEWSPAPER are tested separately, so a single call takes at most one of the two
    // branches.
    override fun onItemOpened(
        type: HubSourceType,
        view: View,
        singleId: String?,
        collectionCid: String?,
        issueDate: Date?
    ) {
        // "See all" of the latest news opens the news feed on a screen of its own.
        if (type == HubSourceType.RSS) {
            getPageController().openController(dialogRouter, NewsFeedController::class.java)
        }
        // Of the others, only NEWSPAPER items are handled; other source types are ignored.
        if (type == HubSourceType.NEWSPAPER) {
            if (singleId != null) {
                getPageController().openIssue(dialogRouter, singleId, issueDate)
            } else {
                // Without a single id, the tap stands for every visible newspaper, and the screen
                // opened depends on how many there are.
                val service = ServiceLocator.getInstance().reviewProvider.service
                if (service != null) {
                    val list: List<HubItem.Newspaper> = model.getVisibleNewspapers()
                    // With no visible newspapers, nothing opens and no analytics event is sent.
                    if (list.isEmpty()) return
                    val filter: NewspaperFilter = model.createFilter(service)
                    // With one visible newspaper, cid is its cid and cids is empty; with three,
                    // cid is null and cids holds all three cids.
                    filter.cid = if (list.size > 1) null else list.first().getNewspaper().cid
                    filter.cids = if (list.size > 1) {
                        list.map { it.getNewspaper().cid }
                    } else {
                        emptyList()
                    }
                    // When the feature is on, the filter built above goes unused. If the
                    // multiple-titles LiveData has no value yet, nothing opens, but the analytics
                    // call below still runs.
                    if (model.isFeatureEnabled()) {
                        model.getHasMultipleTitles().value?.let { hasMultipleTitles ->
                            if (hasMultipleTitles) {
                                val bundle = bundleOf("no_feed" to true)
                                val pageController = getPageController()
                                val router = dialogRouter!!
                                // The navigator's home class must have a constructor taking a
                                // Bundle (this class has one); the new instance gets no_feed true,
                                // so it shows the other-issues title and a back arrow. Any
                                // reflection failure is logged, and nothing is pushed.
                                val controller: Controller? = try {
                                    pageController.navigator.homeControllerClass
                                        .getConstructor(bundle.javaClass)
                                        .newInstance(bundle) as Controller
                                } catch (e: Exception) {
                                    AppLog.error("PageController", e)
                                    null
                                }
                                if (controller != null) {
                                    router.pushController(RouterTransaction.with(controller))
                                }
                            } else {
                                // A single title opens its latest issue; the date is passed as an
                                // eight-digit year-month-day string, or null when no latest issue
                                // date is known.
                                val newspaper = list.first().getNewspaper()
                                getPageController().openPublication(
                                    dialogRouter,
                                    newspaper.cid,
                                    null,
                                    newspaper.latestIssueDate?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) },
                                    false,
                                    -1,
                                    resources?.getString(R.string.other_issues),
                                    false,
                                    false
                                )
                            }
                        }
                    } else {
                        getPageController().openFilter(dialogRouter, filter, true, false)
                    }
                    // Recorded only while the controller has an activity.
                    activity?.let { ServiceLocator.getInstance().analyticsTracker.onLatestIssuesScreen(it) }
                }
            }
        }
    }

    // A newspaper menu opens the calendar popup; an RSS menu opens one of two pickers, chosen by
    // feed type. Other types do nothing.
    override fun onItemMenuClick(type: HubSourceType, view: View) {
        when (type) {
            HubSourceType.NEWSPAPER -> this.showMenu(view)
            HubSourceType.RSS -> {
                if (model.getFeedType() == AppConfig.FeedType.PublicationsRSSFeed) {
                    val args = Bundle()
                    // When the feed resource has no data, the picker is opened without
                    // CHANNEL_CIDS.
                    val cids = (model.getRssFeed().value as Resource<List<String>>?)?.data
                    if (cids != null) args.putStringArrayList(
                        "CHANNEL_CIDS",
                        ArrayList(cids)
                    )
                    val pageController = getPageController()
                    val router = dialogRouter
                    // 41002 ties the picker's result to the SELECTED_CID branch of
                    // onActivityResult.
                    args.putInt("requestForResult", 41002)
                    val controller = pageController.navigator.createPublicationsPicker(args)
                    // The picker is shown inside a popup anchored to the tapped view; it is pushed
                    // only when dialogRouter exists.
                    val popup = PopupController(null)
                    popup.contentController = controller
                    popup.anchorView = WeakReference(view)
                    if (router != null) {
                        val transaction = RouterTransaction.with(popup)
                        PopupTransactions.push(pageController, true, transaction, router, transaction)
                    }
                } else {
                    val args = Bundle()
                    // 41003 ties the result to the collection branch of onActivityResult.
                    getPageController().openCollectionPicker(view, dialogRouter, args, 41003)
                }
            }
            else -> {}
        }
    }

    fun showMenu(view: View) {
        // The popup uses this controller's router, not dialogRouter. The calendar is loaded only
        // when the model has an issue-date loader; a tapped title (its view's tag is its cid) other
        // than the model's gets a loader of its own for as long as the popup shows.
        val popup = CalendarPopup(view.context, router, null)
        popup.showAsDropDown(view)
        val cid = view.tag as? String
        val loader = model.getIssueDateLoader()
        if (cid != null && loader != null && loader.cid != cid) {
            // The extra loader shares the model loader's repository; dismissing the popup clears
            // both of its composites, so its loads end with the popup.
            val titleLoader = IssueDateLoader(cid, loader.repository)
            popup.setOnDismissListener {
                titleLoader.disposables.clear()
                titleLoader.loadDisposables.clear()
            }
            popup.loadCalendar(titleLoader)
        } else {
            // The model's own loader is not cleared on dismiss, because the model keeps using it.
            loader?.let(popup::loadCalendar)
        }
    }

    // MODE_KEY is set only for the button launch. The pushed controller gets this as its target,
    // so its 41001 result reaches handleActivityResult, which tells the model through onClose. If
    // pushController returns null, no target is set.
    fun openEditPublications(launchedWithButton: Boolean) {
        val args = Bundle()
        if (launchedWithButton) {
            args.putString("MODE_KEY", "MODE_EDIT_PUBLICATIONS")
        }
        getPageController().pushController(dialogRouter, args, 41001)
            ?.let { it.targetController = this }
    }

    // Pops the top controller of dialogRouter, for example the editor pushed by
    // openEditPublications.
    override fun onDataChanged() {
        getPageController().popController(dialogRouter)
    }

    // Always returns false, even after handling 41001, so the result is not marked as consumed.
    override fun handleActivityResult(
        controller: BaseController,
        requestCode: Int,
        data: Intent
    ): Boolean {
        if (controller.requestCode == 41001) {
            model.onClose()
        }
        return false
    }

    // Opens the reader on the main activity's root router rather than dialogRouter, so it covers
    // the whole screen; the activity must be the main one and attached, or the assertion throws.
    override fun onArticleChanged(article: Article, previewImage: ArticleImage?) {
        getPageController().openArticleReader(
            activityAsMain!!.rootRouter,
            article,
            previewImage,
            dataSource,
            null,
            null,
            EmptyRunnable
        )
    }

    // With a service that supports downloads, the article is saved and its card is redrawn from
    // the download callback, on success and on error, with a toast on error. Without one, sign-in
    // opens instead. A null article with a service does nothing.
    override fun onArticleToolsClick(article: Article?, view: View) {
        val service = ServiceLocator.getInstance().reviewProvider.service
        if (service != null && ArticleDownloads.isAvailable(service)) {
            if (article != null) {
                ArticleDownloads.download(service, article) {
                    this.refreshItem(article)
                }.observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        refreshItem(article)
                    }, {
                        refreshItem(article)
                        Toast.makeText(applicationContext, R.string.error_network_error, Toast.LENGTH_SHORT).show()
                    }
                )
            }
        } else {
            getPageController().openSignIn(dialogRouter, false, false, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class handles the result first; the two request codes below come from the
        // pickers opened in onItemMenuClick.
        super<BaseController>.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 41002) {
            val selectedPublication = data?.getStringExtra("SELECTED_CID")
            if (selectedPublication != null) {
                // Open picker popups are closed before navigating, so the new screen is not opened
                // under them.
                dialogRouter?.let(TypeUtilsKt::closePopupViewControllers)
                getPageController().openSelectedPublication(
                    dialogRouter!!,
                    selectedPublication
                )
            }
        } else if (requestCode == 41003) {
            val cid = data?.getStringExtra("COLLECTIONS_CID")
            val collection = data?.getParcelableExtra<Collection>("SELECTED_COLLECTION")
            val profileId = data?.getStringExtra("SELECTED_COLLECTION_PROFILE_ID")
            // Both the collection and its profile id are required; the collections cid may be null
            // and is passed on as it is.
            if ((collection) != null && profileId != null) {
                dialogRouter?.let(TypeUtilsKt::closePopupViewControllers)
                getPageController().openCollection(
                    dialogRouter!!,
                    cid,
                    collection,
                    profileId
                )
            }
        }
    }

    // A non-null article redraws only its own row, while null redraws every row from rangeStart to
    // the end.
    fun refreshItem(article: Article?) {
        adapter?.let { adapter ->
            if (article != null) {
                val index = adapter.indexOf(article)
                // Position 0 and indexes outside the list are skipped; with 10 items, only indexes
                // 1 to 9 are redrawn.
                if (index in 1 until adapter.getItemCount()) {
                    when (val holder = recyclerView?.findViewHolderForAdapterPosition(index)) {
                        is ParallaxCardViewHolder<*> -> {
                            // A visible parallax card is rebound in place; other rows, visible or
                            // not, go through notifyItemChanged.
                            adapter.onBindViewHolder(holder, index)
                        }
                        else -> adapter.notifyItemChanged(index)
                    }
                }
            } else {
                // Example: rangeStart 2 and 10 items give notifyItemRangeChanged(2, 8); with 2
                // items or fewer, nothing is notified.
                if (adapter.getItemCount() > adapter.rangeStart) {
                    adapter.notifyItemRangeChanged(adapter.rangeStart, adapter.getItemCount() - adapter.rangeStart)
                }
            }
        }
    }

    override fun onAttach(view: View) {
        // Marks the home button as selected each time the controller is attached.
        this.navController.select(this, NavigationController.NavigationButton.HOME)
        val settings: AppConfig = ServiceLocator.getInstance().appSettings
        if (settings.feedSettings.feedType == AppConfig.FeedType.PublicationsRSSFeed) {
            ServiceLocator.getInstance().analyticsTracker.onSourceAndFeedOpened()
        }
        // Each attach replaces the previous subscriptions. The composite is disposed only in onDestroy.
        disposables.clear()
        // Each distinct change in connection state rebinds the whole list; repeated equal states
        // are dropped.
        disposables.add(
            NetworkUtils.connectionState.distinctUntilChanged()
                .subscribe {
                    adapter?.notifyDataSetChanged()
                }
        )
        // onCreateView runs before attach, so the adapter normally exists here, and its change
        // stream is consumed by ChannelPairConsumer.
        val recyclerViewAdapter = this.adapter
        if (recyclerViewAdapter != null) {
            disposables.add(recyclerViewAdapter.changes.subscribe(
                ChannelPairConsumer(recyclerViewAdapter, this)
            ))
        }
        // Delivered on the main thread because refreshItem touches views; an event without an
        // article refreshes the whole range.
        disposables.add(
            EventBus.instance.listen(EmptyJsonAction::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event: EmptyJsonAction ->
                    refreshItem(event.article)
                }
        )
        // With the web layout, the home page loads into the web view, the collapsing toolbar
        // shows, the expanded margin hides and any my-library web view is removed from the app
        // bar.
        if (settings.webLayout.enabled) {
            val appBarLayout: AppBarLayout = view.findViewById(R.id.appbar)
            val webView = view.findViewById<KyMWebViewerLayout>(R.id.webView)
            webView.loadPageContent(WebPageType.HOME)
            appBarLayout.findViewById<View>(R.id.collapsing_toolbar_layout).visibility = View.VISIBLE
            appBarLayout.findViewById<View>(R.id.v_expanded_toolbar_margin).visibility = View.GONE
            appBarLayout.findViewById<View>(R.id.my_library_webView)?.let{
                appBarLayout.removeView(it)
            }
        }
        // The base attach runs after the subscriptions and layout changes above.
        super.onAttach(view)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // These dimensions are in pixels for the current display.
        titleSmallFont = activity!!.resources
            .getDimension(R.dimen.publications_title_small_font)
        titleLargeFont = activity!!.resources
            .getDimension(R.dimen.publications_title_large_font)
        val application = activity?.application!!
        // The factory ignores the requested class and always builds a PublicationsViewModel from
        // this controller's args; ViewModelProvider returns the instance already in viewModelStore
        // when one exists, so a recreated view keeps the same model.
        val factory = object : ViewModelProvider.AndroidViewModelFactory(application) {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return PublicationsViewModel(application, args) as T
            }
        }
        model = ViewModelProvider(viewModelStore, factory).get(PublicationsViewModel::class.java)

        isTablet = Dimens.isTablet()
        val view = inflater.inflate(R.layout.viewcontroller_home, container, false)
        onboardingContainer = view.findViewById(R.id.home_open_onboarding_container)
        loadingStatusView = view.findViewById(R.id.home_loading_status_view)

        recyclerView = view.findViewById(R.id.recycler_view)

        // The context comes from the list itself, and the layout must contain recycler_view or
        // this throws.
        val context: Context = recyclerView?.context
            ?: throw IllegalArgumentException("Required value was null.")
        // Only the first view builds the adapter; later views reuse it with the layout manager
        // chosen then.
        if (adapter == null) {
            val layoutManager: ArticlePreviewLayoutManager =
                if (serviceLocatorCache.feedSettings.useCardLayout) {
                    // The list manager is assigned to an ArticlePreviewLayoutManager variable, so
                    // it is a subtype of it; only the card-layout flag decides which one is used.
                    ArticlePreviewLayoutManager(context, 0, 0)
                } else {
                    ArticleListLayoutManager(context, 0, 0)
                }
            adapter = HubAdapter(
                isTablet,
                dataSource,
                layoutManager,
                this,
                !model.hasNoFeed()
            ).apply {
                listener = ViewCallbackAdapter(this@HomeController)
            }
        }

        // The column count is read as a raw TypedValue, and its data is the integer; for example,
        // 2 gives a two-span grid whose item widths come from the span lookup.
        val outValue = TypedValue()
        context.resources.getValue(R.integer.rss_column_count, outValue, true)
        if (adapter?.hasStickyHeader == true) recyclerView?.let(RecyclerViewUtils::configure)
        recyclerView?.let { list ->
            val manager = GridLayoutManager(context, outValue.data)
            manager.spanSizeLookup = createSpanSizeLookup(
                isTablet,
                adapter ?: throw IllegalArgumentException("Required value was null."),
                outValue.data
            )
            list.layoutManager = manager
            list.adapter = adapter
        }
        // The icon uses the count at creation time, and a null count counts as 0: with 0 or 1
        // newspapers the resource is 0, so no icon is shown, and with 2 or more the menu icon is
        // shown.
        val header: SectionHeaderViewHolder = StickyHeaderViewHolder(view.findViewById(R.id.sticky_header))
        header.bindSectionType(HubSourceType.RSS, this)
        header.setBottomDividerVisible(false)
        val newspaperCount: Int = model.getCountLiveData().value ?:0
        header.setIconResource(
            if (newspaperCount <= 1) 0 else R.drawable.ic_menu_24dp
        )

        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        val appBarLayout: AppBarLayout = view.findViewById(R.id.appbar)
        val hasFeature = model.isFeatureEnabled()
        val canEdit = ServiceLocator.getInstance().userSettings.isEditAllowed()

        val toolbarTitle: TextView = appBarLayout.findViewById(R.id.toolbar_title)
        val toolbarLogo: ImageView = appBarLayout.findViewById(R.id.toolbar_logo)

        // An instance pushed with no_feed shows the other-issues title instead of the logo.
        if (noFeed) {
            toolbarLogo.visibility = View.GONE
            toolbarTitle.setText(R.string.other_issues)
            toolbarTitle.visibility = View.VISIBLE
        } else {
            toolbarLogo.visibility = View.VISIBLE
            toolbarTitle.visibility = View.GONE
        }

        toolbar.findViewById<TextView>(R.id.edit_button).also {
            // The edit button shows only when the feature is off and the user settings allow
            // editing.
            it.visibility =  if (!hasFeature && canEdit ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            it.setOnClickListener(ModelActionClickListener(this))
        }


        // Falls back to 0 when there are no resources; the listener measures the app bar's offset
        // from this start.
        val startOffset =
            resources?.getDimension(R.dimen.publication_details_masthead_toolbar_offset) ?: 0f
        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this, startOffset))

        // Only a pushed no_feed instance gets a back arrow that returns through its router.
        if (noFeed) {
            toolbar.navigationIcon =  resources?.getDrawable(R.drawable.ic_arrow_back_white_24dp)
            toolbar.setNavigationOnClickListener(RouterBackClickListener(this))
        }

        // The sticky header scrolls with the toolbar only when the adapter has one.
        if (adapter?.hasStickyHeader == true) {
            val stickyContainer: FrameLayout = view.findViewById(R.id.sticky_container)
            recyclerView?.addOnScrollListener(
                StickyScrollListener(
                    toolbar,
                    stickyContainer
                )
            )
        }
        // The loading view's retry button, when present, reports to the model through
        // ModelClickListener.
        loadingStatusView?.also {
            val button = it.button
            if (button != null) {
                button.setOnClickListener(ModelClickListener(this))
            }
        }
        // Tied to viewLifecycleOwner, so these observers end with each view and are registered
        // fresh, without duplicates, on the next onCreateView.
        model.getEmptyState().observe(this.viewLifecycleOwner, PublicationsVisibilityObserver<Any>(this))
        model.getHubState().observe(this.viewLifecycleOwner, HubLoadingObserver<Any>(this))
        model.getNavigation().observe(this.viewLifecycleOwner, ModelEventObserver<Any>(this))
        model.getCountLiveData().observe(this.viewLifecycleOwner, ItemCollapseObserver<Any>(this))

        // The home top ad is treated as a banner. On tablets, the holder gets 16 dp of top
        // padding. The builder's callback gives a height in dp, which becomes the list's top
        // padding; for example, 50 sets the top padding to Dimens.dp(50) pixels, so the first row
        // starts below the banner.
        ServiceLocator.getInstance().deviceSettings.getAd(Placement.HOME, Position.TOPFIXED)
            ?.let { it as AdUnit.BannerAd }
            ?.let { banner ->
                view.findViewById<FrameLayout>(R.id.banner_holder).also { holder ->
                    if (Dimens.isTablet()) {
                        holder.setPadding(0, Dimens.dp(16), 0, 0)
                    }
                    holder.addView(
                        advertisementViewBuilder.create(activity!!, banner, { _, v ->
                                view.findViewById<RecyclerView>(R.id.recycler_view).apply {
                                    setPadding(paddingStart, Dimens.dp(v), paddingEnd, paddingBottom)
                                }
                            })
                    )
                }
            }

        // Same as the top banner, but the reported height becomes the list's bottom padding, so
        // the last row is not hidden behind the ad.
        ServiceLocator.getInstance().deviceSettings.getAd(Placement.HOME, Position.BOTTOM)
            ?.let { it as AdUnit.BannerAd }
            ?.let { banner ->
                view.findViewById<FrameLayout>(R.id.banner_holder_bottom).also { holder ->
                    holder.addView(
                        advertisementViewBuilder.create(activity!!, banner, { _, v ->
                            view.findViewById<RecyclerView>(R.id.recycler_view).apply {
                                setPadding(paddingStart, paddingTop, paddingEnd, Dimens.dp(v))
                            }
                        })
                    )
                }
            }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // A disposed composite refuses new subscriptions, so this controller is not attached again
        // after onDestroy.
        disposables.dispose()
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // The kept adapter is detached so that it holds no reference to the destroyed view;
        // onCreateView attaches it again.
        recyclerView?.adapter = null
        recyclerView = null
        loadingStatusView = null
        onboardingContainer = null
    }

    override fun onNavigateUp() {
        recyclerView?.let { recyclerView ->
            if (recyclerView.computeVerticalScrollOffset() > (recyclerView.height * 5)) {
                recyclerView.scrollToPosition(0)
            } else {
                recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    // A no-op callback handed to the article reader from onArticleChanged.
    object EmptyRunnable : Runnable {
        override fun run() = Unit
    }

    // Ignores each emitted value and rebinds only the card at the adapter's current position, and
    // only while that holder is on screen; the holder there must be a ParallaxCardViewHolder.
    class ChannelPairConsumer<T : Any>(private val adapter: HubAdapter, private val controller: HomeController) : Consumer<T> {
        override fun accept(v: T) {
            val holder = controller.recyclerView?.findViewHolderForAdapterPosition(adapter.position)
            if (holder != null) {
                controller.adapter?.bindHolder(adapter.position, holder as ParallaxCardViewHolder<*>)
            }
        }
    }
}
