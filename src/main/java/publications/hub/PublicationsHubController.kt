/*
 * Runs the publications hub screen. onCreateView builds the genre and hub view models, inflates
 * the layout, sets up the list, pull-to-refresh, toolbar search and ad banners, and then
 * subscribes observers to the hub view model's live data. Launch arguments are read once and then
 * removed from args, so a recreated view does not act on them again. Depending on reloadCatalog,
 * onCreateView either refreshes the view model or calls readArguments, which turns the filter keys
 * into a chain of NewspaperFilter objects and opens them or a single issue. onAttach and onDetach
 * add and remove a router listener, and onDestroyView releases the view references.
 */
package publications.hub

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiRequests
import app.articleview.ArticleDetailsFragment as ArticleFragment
import articleview.BannerController as ArticleViewController
import app.banner.BannerItem
import deviceid.AppConfig
import app.data.newspaper.ServiceResult
import app.di2.ServiceLocator
import app.hub.FilterDataSource
import app.hub.HubItemsContract
import app.hub.PublicationsHubViewModel
import app.log.AppLog
import app.onboarding.OnboardingFinishedDialog
import app.publications.hub.HubAdapter
import app.response.ResponseMapper
import app.rx.ProgressDialogTransformer
import app.screen.ActivityHelper
import app.subscription.PremiumTrialPresenter
import app.util.isVisible
import app.view.whenLaidOut
import ads2.Placement
import ads2.Position
import catalog.Country
import catalog.Language
import catalog.NewspaperFilters
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.google.android.material.appbar.AppBarLayout
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar
import com.evsanor.pressreader.android.publications.view.SearchView
import com.evsanor.pressreader.android.view.SwipeRefreshLayoutEx
import com.evsanor.pressreader.android.view.PageType as WebViewerPage
import com.thanthi.dtnext.dtnextapplication.R
import library.GenresViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
class PublicationsHubController(bundle: Bundle?) : ListingController(bundle) {

    /**
     * Assigned only in onCreateView. getViewModel, the refresh listener, routerListener and
     * requireViewModel all read it, so calling any of them before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: HubItemsContract
    /**
     * Assigned in onCreateView from the publications_swipe_container view.
     */
    @JvmField var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Not assigned anywhere in this class. The gift-banner observer calls dataChanged on it, and
     * onDestroyView sets it back to null.
     */
    @JvmField var adapter: HubAdapter? = null
    @JvmField var recyclerView: RecyclerView? = null
    /** The hub's app bar, when its layout has one (ScrollToTopObserver expands it). */
    @JvmField var appBarLayout: AppBarLayout? = null
    /** The toolbar's search row (SearchHideScrollListener hides its keyboard on a scroll). */
    @JvmField var searchLayout: LinearLayout? = null
    /**
     * Held so that onDestroyView can remove the same listener instance it added to the
     * RecyclerView.
     */
    private var layoutChangeListener: View.OnLayoutChangeListener? = null
    /**
     * Set only when the ad manager has an EXPLORE ad in the TOPFIXED position. onDestroyView
     * clears its disposables and drops the reference.
     */
    @JvmField var bannerController: PremiumTrialPresenter? = null
    /**
     * True only when args holds IS_HOME set to true; a missing key gives false. It picks the home
     * title, hides search, and chooses the HOME rather than the EXPLORE page for the web banner.
     */
    private val isHome = args.containsKey("IS_HOME") && args.getBoolean("IS_HOME")
    /**
     * The app settings are read once, when the controller is built. onCreateView, onAttach and the
     * router listener check feature flags on this instance.
     */
    private val settings = ServiceLocator.getInstance().appSettings

    /**
     * Passes a null bundle, so the controller starts with the base class's default arguments.
     */
    constructor() : this(null as Bundle?)

    /**
     * Uses the intent's extras as arguments; a null intent gives a null bundle.
     */
    constructor(intent: Intent?) : this(intent?.extras)

    /**
     * Ignores the caller's hasMore and always passes true to the base implementation.
     */
    override fun setItems(items: List<BannerItem>?, hasMore: Boolean) {
        super.setItems(items, true)
    }

    /**
     * The view models are built first, because the observers registered further down read them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // Throws NullPointerException if the controller has no activity when the view is created.
        val application = activity?.application!!

        // The factory ignores modelClass and always builds a GenresViewModel. The instance lives
        // in this controller's viewModelStore, so later calls get the stored instance back and do
        // not build a new one.
        val genresViewModel = ViewModelProvider(viewModelStore, object : ViewModelProvider.AndroidViewModelFactory(application) {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return GenresViewModel(application, null, false) as T
            }
        })[GenresViewModel::class.java]

        // The hub view model is handed the genres view model. As above, the factory returns a
        // PublicationsHubViewModel whatever class is asked for, through an unchecked cast.
        viewModel = ViewModelProvider(viewModelStore, object : ViewModelProvider.AndroidViewModelFactory(application) {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return PublicationsHubViewModel(application, genresViewModel) as T
            }
        })[PublicationsHubViewModel::class.java]

        val view = inflater.inflate(R.layout.viewcontroller_publications, container, false) as ViewGroup
        toolbar = view.findViewById(R.id.publications_toolbar)
        filterView = view.findViewById(R.id.filter_view)
        appBarLayout = view.findViewById(R.id.appbar)
        searchLayout = view.findViewById(R.id.search_container)

        recyclerView = view.findViewById<RecyclerView>(R.id.publications_sections).apply {
            layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                // For FOCUS_DOWN it returns null, so the normal focus search runs. Every other
                // direction goes to the superclass.
                override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                    return if (direction == View.FOCUS_DOWN) null else super.onInterceptFocusSearch(focused, direction)
                }
            }
            // Both spacing values are captured by the layout-change listener below: the first item
            // gets the top value and all other items get the rest value.
            val spacingTop = context.resources.getDimensionPixelOffset(R.dimen.publications_start_section_spacing)
            val spacingRest = context.resources.getDimensionPixelOffset(R.dimen.publications_section_spacing)
            // With clipToPadding off, items scroll into the top padding area under the toolbar
            // instead of being clipped at the padding edge.
            clipToPadding = false
            toolbar?.whenLaidOut {
                // The top padding equals the toolbar's bottom edge, so before any scroll the first
                // item sits just below the toolbar.
                setPadding(paddingLeft, toolbar!!.bottom, paddingRight, paddingBottom)
            }

            layoutChangeListener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Returning when the bounds have not changed keeps the margin reset from
                    // running on every layout pass. Setting layout params requests another layout,
                    // so without this check the work would repeat.
                    if (left == oldLeft && top == oldTop && bottom == oldBottom && right == oldRight) {
                        return
                    }

                    v?.let {
                        val recycler = it as RecyclerView
                        // Only the children attached at this moment are adjusted; a view attached
                        // later keeps its margins until the next change of bounds.
                        for (i in 0 until recycler.childCount) {
                            val child = recycler.getChildAt(i)
                            val params = child.layoutParams as RecyclerView.LayoutParams
                            // The adapter position decides the margin, not the child's index. For
                            // example, after scrolling the first attached child may be at position
                            // 3, and it gets spacingRest.
                            params.topMargin = if (recycler.getChildAdapterPosition(child) == 0) {
                                spacingTop
                            } else {
                                spacingRest
                            }

                            child.layoutParams = params
                        }
                    }
                }
            }

            addOnLayoutChangeListener(layoutChangeListener)
            addOnScrollListener(SearchHideScrollListener(this@PublicationsHubController))
        }

        // The cast fails with ClassCastException unless the layout supplies a
        // SwipeRefreshLayoutEx. The four colours alternate green and blue while the spinner runs.
        view.findViewById<View>(R.id.publications_swipe_container).let {
            (it as SwipeRefreshLayoutEx).setColorSchemeResources(R.color.pressreader_main_green,
                    R.color.blue,
                    R.color.pressreader_main_green,
                    R.color.blue)
            // A pull gesture asks the view model to refresh. The loading observers below then
            // drive the progress indicators.
            it.setOnRefreshListener { viewModel.refresh() }
            swipeRefreshLayout = it as SwipeRefreshLayout
        }

        toolbar?.let {
            // On the home screen, the toolbar shows the home title and no search entry point.
            if (isHome) {
                it.toolbarTitle.text = getString(R.string.navigation_home)
                it.setSearchIconVisible(false)
            } else {
                // When search is enabled, a search icon opens SearchStoriesPage. Otherwise the
                // inline search box is shown but acts only as a button.
                if (ServiceLocator.getInstance().appSettings.searchSettings.isEnabled) {
                    it.setSearchIconVisible(true)
                    it.searchIcon.setOnClickListener { v ->
                        pageController.open(SearchStoriesPage(), v, ScreenLaunchType.ForwardPresentation())
                    }
                } else {
                    it.setSearchIconVisible(false)

                    val searchContainer = it.findViewById<View>(R.id.search_container)
                    val search = searchContainer.findViewById<SearchView>(R.id.search)
                    searchContainer.visibility = View.VISIBLE
                    search.setHint(if (ServiceLocator.getInstance().appSettings.featureSettings.isArticlesForYouEnabled) R.string.publications_stories_interests else R.string.publications_stories)
                    // Making the field non-focusable keeps the keyboard and text cursor from
                    // appearing, so a tap can only lead to the search page.
                    search.searchEditText.isFocusable = false
                    search.searchEditText.isFocusableInTouchMode = false
                    // The listener returns true for every event, so the field never handles
                    // touches itself. The page opens only on ACTION_UP, which gives one open per
                    // tap.
                    search.searchEditText.setOnTouchListener { v, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            pageController.open(SearchStoriesPage(), v, ScreenLaunchType.ForwardPresentation())
                        }
                        true
                    }
                    search.searchMagIcon.isClickable = false
                }
            }

            val toolIcons = it.findViewById<View>(R.id.icon_tools)
            // The tools icon is hidden whenever the toolbar layout contains one.
            toolIcons?.isVisible = false
        }

        toolbar?.let {
            // Only a toolbar with a loaded template gets the list's vertical scroll deltas through
            // onContentScrolled.
            if (it.isTemplateLoaded) {
                val scrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        toolbar?.onContentScrolled(dy)
                    }
                }
                recyclerView?.addOnScrollListener(scrollListener)
            }
        }

        // Called after toolbar and filterView are assigned, since binding reads them.
        super.bindToolbar()
        filterView?.setListener(FilterViewListener(this))

        // The sections reach the list through PublicationSectionsObserver, which makes the adapter.
        viewModel.hubItems.observe(viewLifecycleOwner, PublicationSectionsObserver<Any>(this))
        // A second observer on the same data tells the adapter its data changed. It acts only when
        // the list's adapter is a HubAdapter.
        viewModel.hubItems.observe(viewLifecycleOwner, Observer {
            (recyclerView?.adapter as? HubAdapter)?.dataChanged()
        })

        AppLog.d("PublicationsHub", "bindToolbar 1")
        setItems(null)

        // Each change in the filter data rebuilds the categories and also reaches ToolbarObserver,
        // registered on the next line.
        viewModel.observeFilterData().observe(viewLifecycleOwner, Observer {
            this.updateCategories()
        })
        viewModel.observeFilterData().observe(viewLifecycleOwner, ToolbarObserver<Any>(this))
        viewModel.scrollToTop.observe(viewLifecycleOwner, ScrollToTopObserver<Any>(this))

        // Every loading error goes to showDataError, with false and no extra argument.
        viewModel.dataLoadingError.observe(viewLifecycleOwner, Observer { exception ->
            showDataError(false, exception, null)
        })

        // A true value shows the screen's progress indicator and false hides it.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer { loading ->
            if (loading) {
                showProgress()
            } else {
                hideProgress()
            }
        })

        // The meaning here is reversed from loadingLiveData: true hides the menu-item progress and
        // false shows it.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { hide ->
            if (hide) {
                hideMenuItemProgress()
            } else {
                showMenuItemProgress()
            }
        })

        // Each change to the gift-banner permission flag makes the adapter redraw.
        // NullBooleanObserver, registered next, receives the same value.
        viewModel.shouldRequestPermissionForGiftBanner.observe(viewLifecycleOwner, Observer {
            adapter?.dataChanged()
        })
        viewModel.shouldRequestPermissionForGiftBanner.observe(viewLifecycleOwner, NullBooleanObserver<Any>(this))

        // A holder is used only when the ad manager has a unit for that placement and position.
        // Only the top banner's result is kept, cast to PremiumTrialPresenter, so onDestroyView
        // can clear it.
        if (ServiceLocator.getInstance().adManager.getAd<ads2.AdUnit>(Placement.EXPLORE, Position.TOPFIXED) != null) {
            val holder = view.findViewById<FrameLayout>(R.id.banner_holder)
            bannerController = advertisementViewBuilder.buildBanner(this, holder, Placement.EXPLORE,
                    Position.TOPFIXED) as PremiumTrialPresenter?
        }

        // The bottom banner is built the same way, but its result is not stored.
        if (ServiceLocator.getInstance().adManager.getAd<ads2.AdUnit>(Placement.EXPLORE, Position.BOTTOM) != null) {
            val holder = view.findViewById<FrameLayout>(R.id.banner_holder_bottom)
            advertisementViewBuilder.buildBanner(this, holder, Placement.EXPLORE,
                    Position.BOTTOM)
        }

        // trial_path is removed from args as soon as it is read, so the trial flow runs once per
        // launch argument and not again when the view is recreated.
        val trialPath = args.getString("trial_path")
        if (trialPath != null) {
            args.remove("trial_path")
        }

        if (trialPath != null) {
            // In the redesigned mode, the long trial dialog is shown directly and no eligibility
            // check is made.
            if (settings.featureSettings.isRedesigned) {
                ServiceLocator.getInstance().getPreferenceStore().showTrialDialog(dialogRouter, bundleOf("is_long" to true))
            } else {
                val service: Service = ServiceLocator.getInstance().currentService
                // Any request error becomes an empty TrialEligibilityResponse, so the success
                // callback always runs. A default response is expected to fail isPositive, in
                // which case no plans are loaded. The disposable joins subscription.
                subscription.add(ApiRequests.get(service, "subscriptions/trial/eligibility")
                        .map(ResponseMapper(service, 2))
                        .onErrorReturnItem(TrialEligibilityResponse())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(ProgressDialogTransformer<TrialEligibilityResponse>(activity))
                        .subscribe({ response: TrialEligibilityResponse ->
                            if (response.isPositive()) {
                                // Plans are loaded and the plan dialog is shown only for an
                                // eligible account, with the trial path passed along.
                                PlanProductTransactionDataProvider.loadPlansAndDialog(ServiceLocator.getInstance(), dialogRouter, trialPath, null, View.NO_ID)
                            }
                        }, Functions.ON_ERROR_MISSING))
            }
        }

        // getBoolean gives false when the key is missing. Removing the key means a recreated view
        // does not refresh again.
        val arg = args.getBoolean("reloadCatalog")
        args.remove("reloadCatalog")

        // A requested reload refreshes the view model and skips readArguments, so any filter
        // arguments stay in args unread.
        if (arg) {
            viewModel.refresh()
        } else {
            readArguments()
        }

        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        // Throws NullPointerException if the controller is attached without an activity.
        ActivityHelper.onAttach(activity!!, null, null)

        // Paired with the removal in onDetach, so the listener is active only while the view is
        // attached.
        dialogRouter?.addChangeListener(routerListener)

        // When the feature is enabled, the toolbar's web banner loads the HOME page on the home
        // screen and the EXPLORE page elsewhere.
        if (settings.skiplySettings.isEnabled) {
            view.findViewById<PublicationsToolbar>(R.id.publications_toolbar)?.webViewBanner?.loadPageContent(if (isHome) WebViewerPage.HOME else WebViewerPage.EXPLORE)
        }
    }

    override fun onDetach(view: View) {
        super.onDetach(view)

        dialogRouter?.removeChangeListener(routerListener)
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)

        // The presenter's disposables are cleared before it is dropped, so its subscriptions end
        // with the view.
        bannerController?.run {
            disposables.clear()
            bannerController = null
        }

        // The listener is removed before the RecyclerView reference is nulled, because after that
        // the view can no longer be reached.
        recyclerView?.removeOnLayoutChangeListener(layoutChangeListener)
        layoutChangeListener = null

        recyclerView = null
        appBarLayout = null
        searchLayout = null
        adapter = null
    }

    /**
     * Reacts only to completed changes on the dialog router. onChangeStarted does nothing.
     */
    private val routerListener = object : ControllerChangeHandler.ControllerChangeListener {
        override fun onChangeCompleted(to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler) {
            // Leaving an ArticleViewController whose screen is OnboardingFinishedDialog reloads
            // the hub.
            if (from is ArticleViewController && from.screen is OnboardingFinishedDialog) {
                viewModel.reload()
            }

            // Moving from a PublicationsChildController to an ArticleFragment reloads the
            // toolbar's web banner, as onAttach does.
            if (from is PublicationsChildController && to is ArticleFragment) {
                if (settings.skiplySettings.isEnabled) {
                    view?.findViewById<PublicationsToolbar>(R.id.publications_toolbar)?.webViewBanner?.loadPageContent(if (isHome) WebViewerPage.HOME else WebViewerPage.EXPLORE)
                }
            }
        }

        override fun onChangeStarted(to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler) {
        }
    }

    /**
     * The request code and grant results are ignored, and the location permission is checked again
     * directly. Below Android M, a declared permission always counts as granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val context = ServiceLocator.getInstance().applicationContext
        val granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // If the permission is denied but can still be asked for, nothing changes and the
        // gift-banner permission flag keeps its value.
        if (granted || !needsLocationPermission()) {
            // Clearing the flag before scheduling the load makes the gift-banner observers update
            // the adapter.
            viewModel.shouldRequestPermissionForGiftBanner.setValue(false)
            viewModel.scheduleLoad()
        }
    }

    /**
     * Gives the base class the same view model, through its FilterDataSource side.
     */
    override fun getViewModel(): FilterDataSource {
        return viewModel
    }

    // The hub's view model holds no title: its subtitle is the service's thumbnails URL
    // (StartupTask), no text to show, so the toolbar keeps its own title.
    override fun getTitle(): String? {
        return null
    }

    override fun clearSearch() {
        // The local name shadows the toolbar property; it holds the SearchView found inside the
        // toolbar, if there is one.
        val toolbar = toolbar?.findViewById<SearchView>(R.id.search)
        toolbar?.clear()
    }

    /**
     * Each launch key is read and then removed from args, so these arguments are acted on only
     * once.
     */
    fun readArguments() {
        val localBundle = args
        val cid = localBundle.getString("issue_cid")
        if (cid != null) {
            localBundle.remove("issue_cid")
        }

        val countryCode = localBundle.getString("countrycode")
        if (countryCode != null) {
            localBundle.remove("countrycode")
        }

        val region = localBundle.getString("region")
        if (region != null) {
            localBundle.remove("region")
        }

        val languageCode = localBundle.getString("language_iso_code")
        if (languageCode != null) {
            localBundle.remove("language_iso_code")
        }

        val category = localBundle.getString("category")
        if (category != null) {
            localBundle.remove("category")
        }

        val publicationTypeRaw = localBundle.getString("publication_type")
        if (publicationTypeRaw != null) {
            localBundle.remove("publication_type")
        }

        val searchText = localBundle.getString("search_text")
        if (searchText != null) {
            localBundle.remove("search_text")
        }

        // A parcelable under "filter" that is not a NewspaperFilter is still removed from args,
        // but then processedFilter is null.
        val filter = localBundle.getParcelable<Parcelable?>("filter")
        if (filter != null) {
            localBundle.remove("filter")
        }
        val processedFilter = filter as? NewspaperFilter

        val sequence = localBundle.getStringArray("sequence")
        if (sequence != null) {
            localBundle.remove("sequence")
        }

        val jumpId = localBundle.getString("document_id")
        if (jumpId != null) {
            localBundle.remove("document_id")
        }
        val filters = ArrayList<NewspaperFilter>()
        // items is filled only when the services taken together hold exactly one publication. It
        // is used at the end to open that publication when no filter matched.
        val mappers = ServiceLocator.getInstance().getMapperProvider().getServices(true)
        var items: List<Publication>? = null

        if (mappers.isNotEmpty()) {
            if (ServiceLocator.getInstance().getNewspaperProvider().countPublications(mappers) == 1) {
                val filter = NewspaperFilters.createAllFilter()
                filter.addServices(mappers)
                items = ServiceLocator.getInstance().getNewspaperProvider().filter(filter, null)
            }
        }

        // jumpId is parsed with Integer.parseInt, which throws NumberFormatException for a value
        // that is not a number. activityAsBase must not be null here.
        if (jumpId != null) {
            val listIndex = localBundle.getString("list_index")
            if (listIndex != null) {
                localBundle.remove("list_index")
            }

            // A document is selected only when a list_index was also given; it is loaded in either
            // case.
            if (listIndex != null) {
                viewModel.selectDocument(Integer.parseInt(jumpId), listIndex, activityAsBase!!)
            }

            viewModel.loadDocument(Integer.parseInt(jumpId), activityAsBase!!)
        }

        // The filter chain is built only when at least one of the filter keys is non-empty.
        if (!TextUtils.isEmpty(cid) || !TextUtils.isEmpty(countryCode) ||
                !TextUtils.isEmpty(region) || !TextUtils.isEmpty(languageCode) ||
                !TextUtils.isEmpty(searchText) || !TextUtils.isEmpty(category) ||
                !TextUtils.isEmpty(publicationTypeRaw)) {
            // A non-empty sequence array sets the order of the steps. Otherwise the default order
            // below applies, and any unknown name counts as a failed step.
            var queryItems = sequence
            if (sequence == null || sequence.isEmpty()) {
                queryItems = arrayOf("issue_cid", "countrycode", "region", "language_iso_code", "category", "publication_type", "search_text")
            }

            for (qItem in queryItems!!) {
                // The first step starts from an all-services filter with ServiceResult.ALL. Each
                // later step clones the last accepted filter, so it narrows that filter. A failed
                // step is skipped, and the next step clones the last filter that was accepted.
                var filter = if (filters.isEmpty()) {
                    NewspaperFilters.createAllFilter().apply {
                        addServices(mappers)
                        setServiceResult(ServiceResult.ALL)
                    }
                } else {
                    filters[filters.size - 1].clone()
                }

                val success = when (qItem) {
                    "search_text" -> {
                        filter.query = searchText

                        // The query is assigned even when empty, but the step succeeds only for
                        // non-empty text.
                        !TextUtils.isEmpty(searchText)
                    }

                    "countrycode" -> {
                        if (!TextUtils.isEmpty(countryCode)) {
                            // Leading and trailing characters up to and including space are
                            // trimmed, and the code is lowercased with the root locale
                            // before lookup.
                            val countryCode = countryCode?.trim { it <= ' ' }?.lowercase(Locale.ROOT)
                            // The country field is set only when a lookup match exists, so an
                            // unknown code leaves the step failed.
                            val country = Country.find(null, countryCode)
                            country?.let {
                                filter.country = it
                                filter.setTitle(it.name)
                                filter.setId("country." + it.id)
                            }
                        }
                        filter.country != null
                    }

                    "region" -> {
                        // When the current filter gives exactly one category, that category is
                        // used as the region on a clone, and the categories under it are fetched
                        // to match against.
                        var categories = ServiceLocator.getInstance().getNewspaperProvider().getCategories(filter, true, false)
                        val count = categories.count()

                        if (count == 1) {
                            val tempFilter = filter.clone()
                            tempFilter.region = categories.first()
                            categories = ServiceLocator.getInstance().getNewspaperProvider().getCategories(tempFilter, true, false)
                        }
                        for (item in categories) {
                            // The match ignores case and accepts either the category id or the
                            // name. The first match wins, and the title is taken from its slug.
                            if (region.equals(item.categoryId, true) ||
                                    region.equals(item.name, true)) {
                                filter.region = item
                                filter.setTitle(item.slug)
                                filter.setId("region." + item.categoryId)
                                break
                            }
                        }
                        filter.region != null
                    }

                    "category" -> {
                        if (!TextUtils.isEmpty(category)) {
                            // The category is looked up among the categories of a fresh all
                            // filter, not among those of the chain's current filter.
                            val all = ServiceLocator.getInstance().getNewspaperProvider().getCategories(NewspaperFilters.createAllFilter(), false, false)
                            for (item in all) {
                                if (category.equals(item.categoryId, true) ||
                                        category.equals(item.name, true)) {
                                    filter.category = item
                                    filter.setTitle(item.slug)
                                    filter.setId("category." + item.categoryId)
                                    break
                                }
                            }
                        }
                        filter.category != null
                    }

                    "issue_cid" -> {
                        filter.cid = cid
                        !TextUtils.isEmpty(cid)
                    }

                    "language_iso_code" -> {
                        if (!TextUtils.isEmpty(languageCode)) {
                            // The code is trimmed and wrapped in a Language with an empty first
                            // argument. The filter title comes from that object's name.
                            val languageIsoCode = languageCode?.trim { ch -> ch <= ' ' }
                            val language = Language("", languageIsoCode)
                            filter.language = language
                            filter.setTitle(language.name)
                            filter.setId("language." + language.isoCode)
                        }
                        filter.language != null
                    }

                    "publication_type" -> {
                        if (!TextUtils.isEmpty(publicationTypeRaw)) {
                            // Only "magazines" or "newspapers", in any letter case, succeed. Each
                            // one sets the type, a localised title, and a fixed id.
                            if (publicationTypeRaw.equals("magazines", true)) {
                                filter.publicationType = Publication.Type.Magazine
                                val name = ServiceLocator.getInstance().applicationContext.getString(R.string.magazines)
                                filter.setTitle(name)
                                filter.setId("magazines")
                                true
                            } else if (publicationTypeRaw.equals("newspapers", true)) {
                                filter.publicationType = Publication.Type.Newspaper
                                val name = ServiceLocator.getInstance().applicationContext.getString(R.string.newspapers)
                                filter.setTitle(name)
                                filter.setId("newspapers")
                                true
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    }

                    else -> false
                }

                // A step is kept only if its filter returns at least one publication. For example,
                // a country code with no publications adds nothing, and the next step clones the
                // previous filter.
                if (success) {
                    val items = ServiceLocator.getInstance().getNewspaperProvider().filter(filter, null)
                    if (items.isNotEmpty()) {
                        filters.add(filter)
                    }
                }
            }
        }

        // An explicit NewspaperFilter argument replaces the whole chain. It is kept only if it
        // returns publications.
        if (processedFilter != null) {
            filters.clear()
            val items = ServiceLocator.getInstance().getNewspaperProvider().filter(processedFilter, null)
            if (items.isNotEmpty()) {
                filters.add(processedFilter)
            }
        }

        // Every kept filter is opened in order. Query filters go to a new all filter that carries
        // only the search text. A filter with no cid opens the filter view, and one with a cid
        // opens that publication.
        if (filters.isNotEmpty()) {
            for (filter in filters) {
                val search = filter.query
                if (!TextUtils.isEmpty(search)) {
                    val modifiedFilter = NewspaperFilters.createAllFilter()
                    modifiedFilter.query = search
                    val display = parentController as? ListingController.FilterCallback

                    // A parent that implements FilterCallback receives the search filter.
                    // Otherwise, the page controller shows the filtered publications on the main
                    // router.
                    if (display != null) {
                        display.onFilterSelected(modifiedFilter, null)
                    } else {
                        pageController.showFilteredPublications(mainRouter, false, modifiedFilter, !(modifiedFilter.cid != null || modifiedFilter.tags.isNotEmpty()))
                    }
                } else if (TextUtils.isEmpty(filter.cid)) {
                    openFilter(filter, null)
                } else {
                    openPublications(filter, filter.cid!!, null)
                }
            }
        } else if (items != null && items.count() == 1) {
            val publication = items[0]
            val cid = publication.cid
            val date = publication.issueDate
            openPublications(processedFilter, cid, date)
        }
    }

    private fun openPublications(filter: NewspaperFilter?, cid: String, date: Date?) {
        // A service is taken only when the filter has exactly one; its name is passed on as the
        // region slug.
        val service: Service? = if (filter != null && filter.services.size == 1) {
            filter.services[0]
        } else null
        val regionSlug = service?.name
        // The date is sent only for a filter in Recently mode. It is formatted with the US locale
        // as a four-digit year, two-digit month and two-digit day, separated by dashes.
        val dateString = if (date != null && filter != null && NewspaperFilter.Mode.Recently == filter.mode) {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
        } else null

        // The issue is opened on the dialog router, with -1 as the last argument.
        ServiceLocator.getInstance().getPreferenceStore().openIssue(dialogRouter, cid, regionSlug, dateString, -1)
    }

    // True unless the permission was asked before and the system no longer shows a rationale for it.
    fun needsLocationPermission(): Boolean {
        // The cast throws if the controller has no activity.
        val hostActivity = activity as Activity
        val prefs = hostActivity.applicationContext.getSharedPreferences(AppConfig.appName, Context.MODE_PRIVATE)
        // The flag is read from shared preferences named by AppConfig.appName, under
        // "Permission.Asked." followed by the permission name. A missing flag means the permission
        // was never asked for, and true is returned.
        if (prefs.getBoolean("Permission.Asked." + Manifest.permission.ACCESS_FINE_LOCATION, false)) {
            val cannotAsk = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                !hostActivity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                // Below Android M there is no runtime prompt, so an earlier request counts as not
                // askable.
                true
            }
            if (cannotAsk) {
                return false
            }
        }
        return true
    }

    companion object {
        /** The hub's view model, which onCreateView sets. */
        @JvmStatic
        fun requireViewModel(controller: PublicationsHubController): HubItemsContract = controller.viewModel
    }
}
