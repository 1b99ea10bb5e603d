/*
 * Runs a publication details screen, or the home screen when the IS_HOME flag is set. onCreateView
 * inflates the layout, keeps its views in fields, gets a view model, observes its live data
 * through listener and observer objects, and subscribes to account and connectivity events. When
 * issue data arrives, bindPublications rebuilds the pager, the tabs and the toolbar buttons from
 * the view model's current values. The view fields are set in onCreateView and nulled in
 * onDestroyView, and viewModel is set only in onCreateView. So bindPublications, openDate,
 * startReading and the companion forms need onCreateView to have run first.
 */
package publications.hub

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import bus.EventBus
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import app.navigation2.NavigationHost
import app.navigation2.NavigationController
import com.evsanor.pressreader.android.publications.adapter.PublicationPagerAdapter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.evsanor.pressreader.android.view.WebViewerLayout
import com.thanthi.dtnext.dtnextapplication.R
import app.articleview.BaseController
import app.core.NetworkUtils
import app.core.Resource
import app.di2.ServiceLocator
import dialog.DialogRouterUtils
import events.AccountChangedEvent
import app.hub.HubViewModelContract
import app.hub.HubViewModelFactory
import app.hub.PublicationDetailsViewModel
import requests.RequestExecutor
import requests.RequestBuilder
import menu.MenuItem2
import publications.home.ListPopup
import app.calendar.CalendarPopup
import loading.LoadingStatusBinder
import ui.view.ViewUtils
import java.util.ArrayList
import java.util.Date

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
/**
 * Both secondary constructors reduce to this bundle form, and the init block reads the home flag
 * from the bundle.
 */
class PublicationDetailsController(bundle: Bundle?) : BaseController(bundle) {
    //region private fields
    internal var viewPager: ViewPager? = null
    private var appBar: AppBarLayout? = null
    private var toolbar: Toolbar? = null
    private var tabLayout: TabLayout? = null
    @JvmField internal var masthead: TextView? = null
    @JvmField internal var followButton: MaterialButton? = null
    private var toolbarExtender: View? = null
    private var subscribeButton: View? = null
    @JvmField internal var subscribeContainer: View? = null
    private var noInternetView: View? = null
    private var loadingStatusView: LoadingStatusView? = null
    @JvmField internal var webViewer: WebViewerLayout? = null

    /**
     * Stays 0 on the home screen and when resources are null. Otherwise it is read from a
     * dimension resource in onCreateView.
     */
    @JvmField internal var toolbarOffset = 0f

    private val appConfiguration = ServiceLocator.getInstance().getAppSettings()

    /**
     * Decides whether the back button, follow and subscribe click handlers are wired, whether the
     * subscribe container may show, and whether onAttach selects the HOME navigation button.
     */
    private var isHome = false

    // The more menu button is shown instead of the standalone calendar button
    private val isMoreMenuEnabled = true

    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: HubViewModelContract
    //endregion

    //region toolbar buttons
    @JvmField internal var moreButton: ImageButton? = null
    private var calendarButton: ImageButton? = null
    /**
     * Cleared and refilled in every onCreateView, so it holds exactly one read-by-date entry after
     * each view creation.
     */
    @JvmField internal var menuItems = ArrayList<MenuItem2>()
    // The overflow popup last opened from the more button; ButtonClickListener sets it.
    @JvmField internal var popupMenu: ListPopup? = null
    //endregion

    private val subscriptions = CompositeDisposable()

    /**
     * Kept so that each bindPublications call can remove the previous listener before adding a new
     * one. Without this, rebinds would stack duplicate listeners on the pager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    //region initialization
    override fun onAttach(view: View) {
        super.onAttach(view)
        // Runs on every attach, so the HOME button is selected again whenever the home instance
        // returns to the screen.
        if (isHome) {
            val serviceLocator = ServiceLocator.getInstance()
            val button = NavigationController.NavigationButton.HOME
            serviceLocator.navigationHelper.selectButton(this, button)
        }
    }

    init {
        // A null bundle or a missing key gives false, because getBoolean defaults to false.
        isHome = bundle != null && bundle.getBoolean("IS_HOME")
    }
    //endregion

    constructor(intent: Intent?) : this(intent?.extras)

    /**
     * The no-argument form always builds a home instance by passing IS_HOME set to true.
     */
    constructor() : this(androidx.core.os.bundleOf("IS_HOME" to true))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // Only non-home screens use the masthead offset.
        if (!isHome) {
            toolbarOffset = resources?.let {
                it.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
            } ?: 0f
        }

        val rootView = inflater.inflate(R.layout.viewcontroller_publication_details, container, false)

        appBar = rootView.findViewById(R.id.publication_details_appbar)
        toolbar = rootView.findViewById(R.id.publication_details_toolbar)
        val collapsingToolbar = rootView.findViewById<CollapsingToolbarLayout>(R.id.publication_details_collapsing_toolbar_layout)
        viewPager = rootView.findViewById(R.id.publication_details_viewpager)
        tabLayout = rootView.findViewById(R.id.publication_details_tab_layout)
        masthead = rootView.findViewById(R.id.publication_details_masthead)
        followButton = rootView.findViewById(R.id.follow_button)
        toolbarExtender = rootView.findViewById(R.id.toolbar_extender)
        subscribeButton = rootView.findViewById(R.id.subscribe_to_read_button)
        subscribeContainer = rootView.findViewById(R.id.subscribe_to_read_button_container)
        calendarButton = rootView.findViewById(R.id.publication_details_toolbar_calendar)
        moreButton = rootView.findViewById(R.id.publication_details_toolbar_more)
        noInternetView = rootView.findViewById(R.id.error_no_internet_connection)
        loadingStatusView = rootView.findViewById(R.id.publication_details_loading_status_view)
        webViewer = rootView.findViewById(R.id.webview)

        appBar?.addOnOffsetChangedListener(AppBarOffsetListener(this))

        if (!isHome) {
            toolbar?.setNavigationOnClickListener(BackClickListener(this))
            followButton?.setOnClickListener(ActionClickListener(this))
            subscribeButton?.setOnClickListener(SubscribeClickListener(this))
        } else {
            // The home screen has no back navigation, so the toolbar's navigation icon is removed
            // instead of getting a click handler.
            toolbar?.navigationIcon = null
        }

        // onCreateView can run again after onDestroyView, so clearing here stops the read-by-date
        // entry from being added twice.
        menuItems.clear()

        menuItems.add(MenuItem2(0, R.drawable.ic_date_range_black_24dp, activity?.getString(R.string.read_newspaper_by_date), null, false, ItemClickListener(this)))

        val app = activity!!.application
        val factory = HubViewModelFactory(app, args, router, 0)
        // Because the provider uses the controller's viewModelStore, a recreated view gets the
        // same view model instance for as long as that store is kept.
        viewModel = ViewModelProvider(viewModelStore, factory).get(PublicationDetailsViewModel::class.java)

        viewModel.getClearEvent().observe(viewLifecycleOwner, ClearObserver(this))
        viewModel.getPublication().observe(viewLifecycleOwner, NewspaperObserver(this))
        viewModel.getIssuesResult().observe(viewLifecycleOwner, RefreshObserver(this))
        viewModel.getTitleResult().observe(viewLifecycleOwner, RetryObserver(this))
        // Called after the observers above are registered.
        viewModel.loadOnlineStories()

        if (!isHome) {
            val isLibraryDisabled = appConfiguration.myLibrary.disabled
            val isFavoritesEnabled = appConfiguration.favorites.enabled
            // With the library disabled, no favorite observers are registered and the toolbar
            // extender is shown in their place.
            if (isLibraryDisabled) {
                toolbarExtender?.visibility = View.VISIBLE
            } else {
                viewModel.getIsFavorite().observe(viewLifecycleOwner, ButtonVisibilityObserver(this))
                viewModel.getFavoriteStatus().observe(viewLifecycleOwner, FavoriteStatusObserver(this, isFavoritesEnabled))
            }
        }

        viewModel.getErrorDialog().observe(viewLifecycleOwner, ErrorDialogObserver(this))
        viewModel.getOpenNewspaper().observe(viewLifecycleOwner, NewspaperOpenObserver(this))
        viewModel.getAutoDownloadDialog().observe(viewLifecycleOwner, AutoDownloadDialogObserver(this))

        // Account change events are moved to the main thread before ResultConsumer receives them.
        subscriptions.add(
            EventBus.instance.listen(AccountChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultConsumer(this))
        )

        // This disposable and the account one are both dropped by subscriptions.clear in
        // onDestroyView and onDestroy.
        subscriptions.add(NetworkUtils.subscribeConnectionState(LoadingConsumer(this)))

        // Sets the starting visibility from the connection state at view creation.
        setContentVisible(NetworkUtils.isNetworkConnected())

        return rootView
    }

    internal fun bindPublications() {
        // Does nothing when there is no view, either before onCreateView or after onDestroyView.
        view?.let { rootView ->
            if (viewModel.getIssuesResult().value is Resource.Loading) {
                return
            }

            val publications: List<Publication>? = viewModel.getIssuesResult().value?.data

            // Null data becomes an empty item list, and each item is built with false as its
            // second argument.
            val items = publications?.map { HubItem.Newspaper(it, false) } ?: emptyList()
            // The online stories page shows once the title's latest-news section is known.
            val hasTitle = viewModel.getTitleResult().value?.data?.isNotEmpty() ?: false

            // A null or empty list skips the adapter rebuild, so the pager keeps whatever adapter
            // it had.
            publications?.let {
                if (it.isNotEmpty()) {
                    val pagerActivity = activity as NavigationHost
                    val viewLifecycle = viewLifecycleOwner

                    val adapter = PublicationPagerAdapter(
                            pagerActivity,
                            viewLifecycle,
                            viewModel,
                            hasTitle,
                            viewModel.getNewspapers().value.takeIf { !it.isNullOrEmpty() } != null,
                            viewModel.getRelatedItems().value.takeIf { !it.isNullOrEmpty() } != null
                    )
                    viewPager?.adapter = adapter

                    // Tabs are shown only when there is more than one page
                    tabLayout?.apply {
                        // With a count of 1 the tabs are GONE. With a count of 3 while they were
                        // GONE, they fade from alpha 0 to 1 over 300 ms.
                        val show = adapter.count > 1
                        if (show && visibility == View.GONE) {
                            //fade in if it was not visible before
                            alpha = 0f
                            animate().setListener(null).setDuration(300).alpha(1f)
                            visibility = View.VISIBLE
                        } else {
                            visibility = if (show) View.VISIBLE else View.GONE
                        }
                        setupWithViewPager(viewPager)
                    }

                    adapter.setNewspapers(items)

                    val newOrderDate = viewModel.getNewOrderDate()
                    // Opens only when the new order date is strictly earlier than the
                    // publication's latest issue date. An equal or later date, or no latest date,
                    // is skipped.
                    if (newOrderDate != null && viewModel.getPublication().value?.latestIssueDate?.let { newOrderDate.before(it) } == true) {
                        openDate(newOrderDate)
                    }
                    pageChangeListener?.let { viewPager?.removeOnPageChangeListener(it) }
                    pageChangeListener = PagerPageChangeListener(this@PublicationDetailsController).also { viewPager?.addOnPageChangeListener(it) }
                }
            }
            val result = viewModel.getIssuesResult().value
            // A successful but empty result shows the nothing-found message and leaves both
            // toolbar buttons unwired.
            if (result is Resource.Success && result.value.isEmpty()) {

                loadingStatusView?.showMessage(getString(R.string.local_store_nothing_found))
            } else {
                viewModel.getIssuesResult().value?.let {
                    LoadingStatusBinder.bind(it, loadingStatusView, null, 2)
                }

                if (isMoreMenuEnabled) {
                    // The click listener gets the button itself, which serves as the popup's
                    // anchor.
                    moreButton?.let {
                        // show the more menu button
                        it.setOnClickListener(ButtonClickListener(it, this))
                        it.visibility = View.VISIBLE
                    }
                } else {
                    // show the calendar button
                    calendarButton?.let {
                        it.setOnClickListener(ViewClickListener(this))
                        it.visibility = View.VISIBLE
                    }
                }

            }


        }
    }

    internal fun updateSubscribeVisibility() {
        subscribeContainer?.let {
            // Shown only when the offline value is true, the view model allows subscribing, and
            // the screen is not home. A null offline value counts as false.
            ViewUtils.setVisible(it, viewModel.getIsOffline().value == true && viewModel.canSubscribe() && !isHome)
        }
    }

    fun openDate(date: Date) {
        // The info object is used only on the non-calendar path below.
        val info = NewspaperInfo().apply {
            cid = viewModel.getCid()
            edition = date
        }

        // With the calendar enabled, the date is only selected in the pager adapter's calendar
        // popup. Nothing happens if the pager holds no PublicationPagerAdapter or the popup is
        // null.
        if (appConfiguration.calendar.enabled) {
            (viewPager?.adapter as? PublicationPagerAdapter)?.let { adapter ->
                adapter.calendarPopup?.setBackIssueSelection(date)
            }
        } else {
            startReading(info, withTimeOffset = true, fullImage = false, fullPaper = false)
        }
    }

    /**
     * When connected, the pager and loading status show and the no-internet view hides. When not
     * connected, the reverse happens.
     */
    fun setContentVisible(isConnected: Boolean) {
        noInternetView?.visibility = if (isConnected) View.GONE else View.VISIBLE
        viewPager?.visibility = if (isConnected) View.VISIBLE else View.GONE
        loadingStatusView?.visibility = if (isConnected) View.VISIBLE else View.GONE
    }

    fun startReading(newspaperInfo: NewspaperInfo, withTimeOffset: Boolean, fullImage: Boolean,  fullPaper: Boolean) {
        //Ensure newspaper info has correct service name and public name
        viewModel.getPublication().value?.let {
            // The selected service's name wins over the publication's own service name. If there
            // is no publication value, the info is left as the caller passed it.
            newspaperInfo.serviceName = viewModel.getSelectedService().value?.name ?: it.serviceName
            newspaperInfo.publicName = it.getPublicName()
        }

        val navHost = getActivityAsBase()

        // fullImage sets both start-reading and select mode, while fullPaper maps to the
        // issue-page flag.
        val buttonModel = RequestBuilder.Builder(newspaperInfo).apply {
            isWithTimeDiff = withTimeOffset
            isIssuePage = fullPaper
            isStartReading = fullImage
            isSelectMode = fullImage
        }

        RequestExecutor.execute(navHost, buttonModel, null)
    }

    internal fun showMoreMenu(view: View) {
        // Opens the calendar popup anchored below the given view. It loads the calendar only when
        // the view model already has an issue source.
        CalendarPopup(view.context, router, ArgsCallback(this)).apply {
            showAsDropDown(view)
            val lastResult = viewModel.getIssueSource()
            if (lastResult != null) {
                loadCalendar(lastResult)
            }
        }

    }

    //region lifecycle
    override fun onDestroy() {
        // Clearing here as well covers the case where the controller is destroyed after its view.
        super.onDestroy()
        // Subscriptions also end with the controller.
        subscriptions.clear()
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Views are dropped so that the detached view hierarchy is not held between onDestroyView
        // and the next onCreateView.
        viewPager = null
        appBar = null
        toolbar = null
        tabLayout = null
        masthead = null
        followButton = null
        toolbarExtender = null
        subscribeButton = null
        subscribeContainer = null
        calendarButton = null
        moreButton = null
        noInternetView = null
        loadingStatusView = null
        webViewer = null
        // CompositeDisposable.clear disposes the current subscriptions but leaves the container
        // usable, so the next onCreateView can add new ones.
        subscriptions.clear()
    }
    //endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only this request code is handled, and any other result is ignored here.
            51001 -> {
                val collectionApiKey = data?.getStringExtra("COLLECTIONS_CID")
                val collection = data?.getParcelableExtra<Collection>("SELECTED_COLLECTION")
                val collectionProfileId = data?.getStringExtra("SELECTED_COLLECTION_PROFILE_ID")

                // Needs both the collection and its profile id. The API key may be null and is
                // passed through as is. Open dialogs are dismissed before the collection opens.
                if (collection != null && collectionProfileId != null) {
                    dialogRouter?.let { DialogRouterUtils.dismissAll(it) }
                    val navigator = ServiceLocator.getInstance().getPreferenceStore()
                    navigator.openCollection(dialogRouter!!, collectionApiKey, collection, collectionProfileId)
                }
            }
        }
    }

    // The static forms the listeners of this screen call.
    companion object {
        /**
         * These forward to the instance members, so they carry the same rule that onCreateView
         * must have set viewModel and the views.
         */
        @JvmStatic fun getViewModel(controller: PublicationDetailsController) = controller.viewModel
        @JvmStatic fun bindPublications(controller: PublicationDetailsController) = controller.bindPublications()
        @JvmStatic fun updateSubscribeVisibility(controller: PublicationDetailsController) = controller.updateSubscribeVisibility()
        @JvmStatic fun showMoreMenu(controller: PublicationDetailsController, view: View) = controller.showMoreMenu(view)
    }
}
