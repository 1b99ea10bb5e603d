/*
 * Builds the More screen: a column of menu buttons (account, subscriptions, online view, settings,
 * feedback, about, customer service and sign-in) next to a child router that hosts the selected
 * screen. onCreateView inflates the layout and takes two-pane mode from whether a master_detail
 * view exists. It seeds the child router's root (settings or about in two-pane, HomeController in
 * single-pane) and pushes toolbar visibility into controllers already on the stack. It then wires
 * the buttons and subscribes to service init, retry, network and user-info streams. Every
 * subscription goes into one CompositeDisposable, which onDestroyView clears together with the
 * change listener. The sign-in and account buttons are bound from serviceState and can be bound
 * again through refreshAvatarService. Sign-out runs off the main thread and then pops the child
 * router to its root.
 */
package app.home

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.AvatarView
import com.evsanor.pressreader.android.view.model.UserInfo
import com.thanthi.dtnext.dtnextapplication.R
import app.articleview.AboutController
import app.articleview.BaseController
import app.publications.onboarding.HomeController
import app.articleview.SettingsFragment
import app.account.UserProfileRepository
import app.di2.DaggerAppComponent as AppComponent
import app.bootstrap.AppInitializer
import app.core.NetworkUtils
import app.di2.ServiceLocator
import app.navigation2.NavigationController
import account.payment.CustomerServiceController
import account.payment.ManageServicesController
import accounts.AccountDetailsController
import accounts.MenuController
import deviceid.AppConfig
import ui.view.ViewUtils
import app.compat.ContextCompatHelper
import avatar.AvatarLoader
import header.HeaderHost
import servicestate.ServiceState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * Controls More items in navigation drawer or in tabbar on mobile devices
 */
class MoreController : BaseController(), HeaderHost, AccountDetailsController.AccountDetailsHost, MenuController.MenuHost {

    /**
     * Read from serviceState on every access, so successive reads can differ; null means no
     * service is available yet.
     */
    override val service: Service?
        get() = serviceState.service

    /**
     * Assigned in onCreateView. Reading it before the first view exists throws, because it is
     * lateinit. currentChildController, handleBack, highlightSelectedButton and the service
     * callbacks all depend on it.
     */
    private lateinit var childRouter: Router

    /** Highlights the button of the child router's screen in the current view; removed with the view. */
    private var transitionListener: ViewTransitionListener? = null

    /**
     * Recomputed on every onCreateView from the inflated layout. True means two-pane: this
     * controller shows no header, child toolbars are hidden, dividers show and buttons get
     * highlight colors.
     */
    @JvmField var masterDetail: Boolean = false
    private val serviceState = ServiceState()

    /**
     * Read once, when the controller is constructed; shouldShowSettings fetches the settings again
     * instead of using this field.
     */
    @JvmField val appState: AppConfig
    /**
     * Holds every subscription made for the current view. It is cleared rather than disposed in
     * onDestroyView, so the same container can take the next view's subscriptions.
     */
    private var disposables = CompositeDisposable()
    /**
     * Built in onCreateView from the repository and the service at that moment. The profile photo
     * click and onActivityResult use it, so both need a view to have been created first.
     */
    private lateinit var avatarUploadPresenter: AvatarLoader

    /**
     * Filled in onCreateView from the app component's provider whenever AppInitializer has a
     * component.
     */
    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    /**
     * Returns the last backstack entry, the one on top, when it is a BaseController. Returns null
     * when the router has no root or the top entry is some other Controller type.
     */
    val currentChildController: BaseController?
        get() {
            val childRouter = childRouter
            if (childRouter.hasRootController()) {
                return childRouter.backstack[childRouter.backstackSize - 1].controller as? BaseController
            }
            return null
        }

    /**
     * Chooses the two-pane root screen: SettingsFragment when shouldShowSettings holds, otherwise
     * AboutController.
     */
    private val rootControllerClass: Class<out BaseController>
        get() {
            return if (shouldShowSettings()) SettingsFragment::class.java else AboutController::class.java
        }

    init {
        appState = ServiceLocator.getInstance().getAppSettings()
    }

    /**
     * True when reader flags are off, or when navigation allows settings. For example, reader
     * enabled and settings not allowed gives false: the settings button is hidden and
     * AboutController becomes the two-pane root.
     */
    private fun shouldShowSettings(): Boolean {
        val settingsState = ServiceLocator.getInstance().getAppSettings()
        return !settingsState.readerFlags.isEnabled || settingsState.navFlags.isSettingsAllowed
    }

    /**
     * In two-pane layout this controller shows no header.
     */
    override fun hasHeader(): Boolean {
        return !masterDetail
    }

    /**
     * Visibility and enabled state are decided separately. The button shows only when accounts are
     * enabled, the session is not restricted, and sign-in is optional or the service is signed in,
     * unless the reader is on with navigation not hidden. It is enabled and fully opaque only when
     * a service exists; otherwise it stays visible at half alpha.
     */
    private fun bindAccountButton(view: View) {
        val service = service
        val hasService = service != null

        val mButtonAccount = view.findViewById(R.id.button_account) as FrameLayout
        val visibleAccount = appState.features.isAccountEnabled &&
                !appState.session.isRestricted &&
                (appState.features.isSignInOptional || service != null && service.isSignedIn) &&
                !(appState.readerFlags.isEnabled && !appState.navFlags.isHidden)
        mButtonAccount.visibility = if (visibleAccount) View.VISIBLE else View.GONE

        mButtonAccount.isClickable = hasService
        mButtonAccount.isEnabled = hasService
        mButtonAccount.alpha = if (hasService) 1.0f else 0.5f

        mButtonAccount.setOnClickListener(object : View.OnClickListener {
            override fun onClick(span: View) {
                val pageId = appState.session.pageId
                // An empty pageId opens account details in the child router; a non-empty one opens
                // that page through the page controller instead.
                if (pageId.length == 0) {
                    // Popping first keeps account details exactly one level above the root instead
                    // of stacking on top of whatever screen is open.
                    childRouter.popToRoot()

                    // Precondition: serviceState must still hold a service at click time. The
                    // button is enabled only when one existed at bind time.
                    val service = serviceState.service!!
                    val args = Bundle()
                    args.putLong("service_id", service.id)
                    val accountDetails = AccountDetailsController(args)
                    // RETAIN_DETACH keeps the account view alive while it is detached, so it is
                    // not inflated again when it returns.
                    accountDetails.retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
                    // In two-pane the account screen hides its own toolbar, just like the other
                    // child screens.
                    accountDetails.setHideToolbar(masterDetail)
                    childRouter.pushController(
                            RouterTransaction.with(accountDetails))
                } else {
                    getPageController().openPage(router.activity, pageId)
                }
            }
        })
    }

    /**
     * Maps the class of the top child controller to a menu button. Account details and the menu
     * map to the account button; subscriptions, about and customer service map to their own
     * buttons. Anything else, including an empty backstack, maps to settings.
     */
    fun highlightSelectedButton(view: View) {
        val activeControllerClass: Class<out Controller> = if (childRouter.backstackSize == 0) {
            SettingsFragment::class.java
        } else childRouter.backstack[childRouter.backstackSize - 1].controller.javaClass
        val activeButton: View
        if (activeControllerClass == AccountDetailsController::class.java || activeControllerClass == MenuController::class.java) {
            activeButton = view.findViewById<FrameLayout>(R.id.button_account)
        } else if (activeControllerClass == ManageServicesController::class.java) {
            activeButton = view.findViewById<View>(R.id.button_subscriptions)
        } else if (activeControllerClass == AboutController::class.java) {
            activeButton = view.findViewById<View>(R.id.button_about)
        } else if (activeControllerClass == CustomerServiceController::class.java) {
            activeButton = view.findViewById<View>(R.id.button_customer_service)
        } else {
            activeButton = view.findViewById<View>(R.id.button_settings)
        }
        val buttons = view.findViewById(R.id.selectable_buttons) as LinearLayout
        // Only two-pane recolors: the active button gets the selected background and all others
        // the settings block color. In single-pane the buttons keep whatever backgrounds they
        // already had.
        if (masterDetail) {
            buttons.children.forEach {
                @ColorInt val unselectedColor = if (masterDetail) ViewUtils.getColorCompat(it.context,
                        R.color.settings_block_bg) else Color.TRANSPARENT
                it.setBackgroundColor(if (it == activeButton) it.resources.getColor(R.color.item_selected_background) else unselectedColor)
            }
        }
    }

    /**
     * Hides the button and photo when the session is restricted, or when the reader is on with
     * navigation not hidden; otherwise their visibility is left untouched. Styling, name and
     * listeners are still bound, even on hidden views.
     */
    private fun bindSignInButton(view: View) {

        val service = serviceState.service
        val signInButton = view.findViewById(R.id.sign_in_button) as TextView
        val signInProgress = view.findViewById(R.id.sign_in_progress) as ProgressBar
        val profilePhoto = view.findViewById(R.id.profile_photo) as AvatarView

        if (appState.session.isRestricted || appState.readerFlags.isEnabled && !appState.navFlags.isHidden) {
            signInButton.visibility = View.GONE
            profilePhoto.visibility = View.GONE
        }
        styleSignInButton(signInButton)
        bindProfileName(view)
        // Signed in: the button signs out and the photo opens avatar selection. Otherwise the
        // button opens sign-in and the photo shows a placeholder.
        if (service != null && service.isSignedIn) {
            signInButton.setText(R.string.sign_out)
            signInButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(span: View) {
                    // Swaps the button for a progress bar while the call runs on the io scheduler.
                    // Result and error are delivered on the main thread to consumers that receive
                    // both views.
                    signInButton.visibility = View.GONE
                    signInProgress.visibility = View.VISIBLE
                    disposables.add(Observable.fromCallable(ServiceCallable<Any>(this@MoreController))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ServiceLoadedConsumer<Any>(this@MoreController, signInButton, signInProgress),
                                    ServiceErrorConsumer<Any>(this@MoreController, signInButton, signInProgress)))
                }
            })
            profilePhoto.setAvatar(service.photoUrl, service.avatarRevision)
            profilePhoto.setOnClickListener(object : View.OnClickListener {
                override fun onClick(span: View) {
                    avatarUploadPresenter.selectAvatar()
                }
            })
        } else {
            signInButton.setText(R.string.sing_in)
            signInButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(span: View) {
                    // Sign-in opens on dialogRouter when one is set, and otherwise on this
                    // controller's own router.
                    val router = dialogRouter ?: router
                    getPageController().openSignIn(router, false, false, null)
                }
            })
            profilePhoto.showPlaceholder()
            profilePhoto.setOnClickListener(NoOpClickListener)
        }
    }

    /**
     * Enabled state and color both follow network state at call time: enabled and green when
     * connected, disabled and light grey when not.
     */
    fun styleSignInButton(signInButton: TextView) {
        signInButton.isEnabled = NetworkUtils.isNetworkConnected()
        signInButton.setTextColor(ContextCompatHelper.getColor(signInButton.context,
                if (NetworkUtils.isNetworkConnected()) R.color.pressreader_main_green else R.color.grey_light_9))
    }

    /**
     * The full name is used only when both parts are non-null. A first name with a null last name
     * falls back to displayName. A signed-out or missing service clears the text and hides the
     * field.
     */
    private fun bindProfileName(view: View) {
        val service = serviceState.service
        val profileName = view.findViewById(R.id.profile_name) as TextView
        if (service != null && service.isSignedIn) {
            val userInfo: UserInfo? = service.userInfo
            var userName: String? = userInfo?.run {
                if (userInfo.firstName != null && userInfo.lastName != null) {
                    userInfo.firstName + " " + userInfo.lastName
                } else {
                    null
                }
            }

            if (userName == null) {
                userName = service.displayName
            }

            profileName.text = userName
            profileName.visibility = View.VISIBLE
        } else {
            profileName.text = ""
            profileName.visibility = View.GONE
        }
    }


    /**
     * Marks MORE as selected in the navigation before the base attach runs.
     */
    override fun onAttach(view: View) {
        navController.selectButton(this, NavigationController.NavigationButton.MORE)
        super.onAttach(view)
    }


    /**
     * Finds the image inside the profile photo view. Throws when there is no view or the image is
     * missing.
     */
    override fun getAvatarView(): ImageView {
        val profilePhoto = view?.findViewById<View>(R.id.profile_photo) as ViewGroup
        return profilePhoto.findViewById<ImageView>(R.id.avatar_image)!!
    }


    /**
     * Back goes to the child router whenever its stack has any entry. With an empty stack this
     * returns false, so the parent handles it.
     */
    override fun handleBack(): Boolean {
        return if (childRouter.backstackSize >= 1) childRouter.handleBack() else false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {

        // The repository must be set here, before AvatarLoader is built from it below.
        val appComponent: AppComponent? = AppInitializer.instance?.appComponent
        appComponent?.let { userProfileRepository = it.userProfileRepositoryProvider.get() }

        avatarUploadPresenter = AvatarLoader(this, userProfileRepository,
                service, activity)

        val view = inflater.inflate(R.layout.oem_more, container, false)
        // A clickable root consumes touches, so they do not fall through to views underneath.
        view.isClickable = true

        val masterDetailRoot = view.findViewById<View>(R.id.master_detail)
        // Pane mode comes from which layout was inflated, not from any flag, so every new view
        // recomputes it.
        masterDetail = masterDetailRoot != null

        val childContainer = view.findViewById<View>(R.id.child_viewcontroller_container) as ViewGroup
        val router: Router = getChildRouter(childContainer)
        childRouter = router

        // Registered before the root is set below, so that change is reported to the listener too.
        transitionListener = ViewTransitionListener(this, view).also { router.addChangeListener(it) }
        if (masterDetail) {
            val currentController: BaseController? = currentChildController

            // The two-pane root is rebuilt only when the stack is empty or still has the
            // single-pane HomeController at the bottom; any other root is kept.
            if (!router.hasRootController()
                    || router.backstack[0].controller is HomeController) {
                val rootController: BaseController
                // Reuses the top controller when it already has the wanted root class, instead of
                // creating a second instance.
                if (currentController != null && currentController.javaClass == rootControllerClass) {
                    rootController = currentController
                } else {
                    rootController = rootControllerClass.newInstance()
                    rootController.retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
                    if (rootController is SettingsFragment) {
                        rootController.args.putBoolean("hideToolbar", masterDetail)
                        rootController.updateToolbarVisibility()
                    }
                }
                // With more than one entry and a top that is not the root class, only the bottom
                // entry is replaced, so the detail screens above it stay. For example,
                // [HomeController, AccountDetails] becomes [SettingsFragment, AccountDetails].
                // Otherwise setRoot collapses the stack to the root alone.
                if (router.backstackSize > 1 && currentController!!.javaClass != rootControllerClass) {
                    val newBackstack: MutableList<RouterTransaction> = router.backstack.toMutableList()
                    newBackstack[0] = RouterTransaction.with(rootController)
                    router.setBackstack(newBackstack, SimpleSwapChangeHandler())
                } else {
                    router.setRoot(RouterTransaction.with(rootController))
                }
            }
        } else {
            // In single-pane, any root other than HomeController is replaced with a fresh
            // HomeController, which also clears the backstack.
            if (!router.hasRootController()
                    || router.backstack[0].controller !is HomeController) {
                router.setRoot(RouterTransaction.with(HomeController()))
            }
        }

        // Walks every backstack entry, so controllers restored from an earlier layout pick up the
        // current pane mode: toolbars hidden in two-pane and shown in single-pane.
        if (router.hasRootController()) {
            var i = 0
            while (i < router.backstackSize) {
                val controller: Controller = router.backstack[i].controller
                if (controller is ManageServicesController){
                    controller.masterDetail = masterDetail
                    controller.toolbar?.apply { ViewUtils.setVisible(this, !masterDetail) }
                } else if (controller is SettingsFragment) {
                    controller.args.putBoolean("hideToolbar", masterDetail)
                    controller.updateToolbarVisibility()
                } else if (controller is AccountDetailsController){
                    controller.setHideToolbar(masterDetail)
                }
                ++i
            }
        }


        // The subscriptions button needs subscriptions enabled and an unrestricted session;
        // otherwise it is hidden.
        if (appState.features.isSubscriptionsEnabled && !appState.session.isRestricted) {
            val buttonSubscriptions = view.findViewById(R.id.button_subscriptions) as FrameLayout
            buttonSubscriptions.visibility = View.VISIBLE
            buttonSubscriptions.setOnClickListener(ToolbarActionListener(this))
        } else {
            val buttonSubscriptions = view.findViewById<FrameLayout>(R.id.button_subscriptions)
            buttonSubscriptions.visibility = View.GONE
        }
        val onlineView = appState.session.onlineView
        // The online view button shows only when it is configured for the More kind with a
        // non-empty url.
        if (onlineView.kind == AppConfig.ViewKind.More && onlineView.url.length > 0) {
            val oemTitle = view.findViewById(R.id.button_online_view_title) as TextView
            oemTitle.text = appState.session.onlineView.title
            view.findViewById<View>(R.id.button_online_view).setOnClickListener(PageOpenClickListener(this))
        } else {
            view.findViewById<View>(R.id.button_online_view).visibility = View.GONE
        }

        // The same rule that picks the two-pane root decides whether the settings button shows.
        if (shouldShowSettings()) {
            view.findViewById<View>(R.id.button_settings).setOnClickListener(ReadClickListener(this))
        } else {
            view.findViewById<View>(R.id.button_settings).visibility = View.GONE
        }


        view.findViewById<View>(R.id.button_feedback).setOnClickListener(FeedbackDialogClickListener(view))
        view.findViewById<View>(R.id.button_about).setOnClickListener(OpenActivityClickListener(this))

        // Hidden unless customer service is enabled and at least one of email or phone is
        // non-empty. The click listener is set in both cases.
        if (!(appState.supportConfig.isCustomerServiceEnabled &&
                        (!appState.features.csEmail.isNullOrEmpty()
                                || !appState.features.csPhone.isNullOrEmpty()))) {
            view.findViewById<View>(R.id.button_customer_service).visibility = View.GONE
        }
        view.findViewById<View>(R.id.button_customer_service).setOnClickListener(SettingsClickListener(this))

        // Binds the buttons now for the current service; the consumers subscribed below are handed
        // this view.
        bindSignInButton(view)
        bindAccountButton(view)
        // Observed on the main thread because the consumers are given the view.
        disposables.add(serviceState
                .initEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ServiceInitConsumer<Any>(this, view)))

        disposables.add(serviceState
                .retryEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ServiceInitRetryConsumer<Any>(this, view)))

        // The connection-state subscription goes into the same container, so it ends with the
        // view.
        disposables.add(NetworkUtils.subscribeConnectionState(SignInStateConsumer<Any>(this, view)))

        highlightSelectedButton(view)
        // filterNotNull skips dividers the inflated layout lacks; the ones present show only in
        // two-pane.
        for (dividerView in arrayOf(
                view.findViewById<View>(R.id.divider),
                view.findViewById<View>(R.id.divider1),
                view.findViewById<View>(R.id.divider2),
                view.findViewById<View>(R.id.divider3),
                view.findViewById<View>(R.id.divider4),
                view.findViewById<View>(R.id.divider5))

                .filterNotNull()) {
            dividerView.visibility = if (masterDetail) View.VISIBLE else View.GONE
        }
        disposables.add(serviceState.userInfoChanges
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<UserInfo> {
                    override fun accept(userInfo: UserInfo) {
                        // Uses the controller's current view rather than a captured one, and does
                        // nothing once the view is gone.
                        this@MoreController.view?.let { bindProfileName(it) }
                    }
                }))
        return view
    }

    /**
     * The avatar loader sees every result first, then the result is forwarded to the top child
     * controller, if there is one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        avatarUploadPresenter.handleActivityResult(requestCode, data)
        currentChildController?.run { onActivityResult(requestCode, resultCode, data) }
    }

    /**
     * Subscriptions are cleared before the base teardown, and the listener is removed because it
     * was built with this view.
     */
    override fun onDestroyView(view: View) {
        disposables.clear()
        transitionListener?.let { childRouter.removeChangeListener(it) }
        super.onDestroyView(view)
    }

    override fun onServiceUpdated(service: Service) {}

    /**
     * A changed service resets the child router to the default screen.
     */
    override fun onServiceChanged(service: Service) {
        getPageController().showDefault(childRouter, null)
    }

    /**
     * A removed service opens that service by id in the child router.
     */
    override fun onServiceRemoved(service: Service) {
        getPageController().openService(childRouter, service.id)
    }

    override fun onSignedOut() {

    }


    /**
     * Does nothing without both a service and an activity. The title is reset activation when the
     * service needs activation, otherwise sign out; the message is its display name.
     */
    override fun showSignOutDialog() {
        val activity = activity
        val service = serviceState.service
        if (service != null && activity != null) {
            val builder = AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
            val title = if (service.needsActivation()) getString(R.string.reset_activation) else getString(R.string.sign_out)
            builder.setTitle(title)
            builder.setMessage(
                    service.getDisplayName())
            builder.setPositiveButton(R.string.btn_yes
            ) { di, i ->
                if (isFinishing) return@setPositiveButton
                di.dismiss()
                val context = ServiceLocator.getInstance().applicationContext
                val progressDialog = ProgressDialog.show(activity, "",
                        context.getText(R.string.dlg_processing))
                // Exceptions are logged and passed on, so on failure the progress dialog is
                // dismissed without returning to the root screen.
                disposables.add(Completable.fromAction(Action {
                    try {
                        // Runs on the io scheduler. registerDefaultDevice is called only when the
                        // review provider reports no current value.
                        val p = ServiceLocator.getInstance().getLoginProvider()
                        p.deauthorize(service, !service.isLocal)
                        val reviewProvider = ServiceLocator.getInstance().getReviewProvider()
                        if (reviewProvider.getCurrent() == null) {
                            val loginProvider = ServiceLocator.getInstance().getLoginProvider()
                            loginProvider.registerDefaultDevice()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        throw ex
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Action {
                            // Success dismisses the progress dialog if it is still showing and
                            // returns the child router to its root.
                            if (isFinishing) return@Action
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss()
                            }
                            childRouter.popToRoot()
                        }, Consumer<Throwable> {
                            if (isFinishing) return@Consumer
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss()
                            }
                        }))
            }
            builder.setNegativeButton(R.string.btn_no) { di, i ->
                if (isFinishing) return@setNegativeButton
                di.dismiss()
            }
            builder.show()
        }

    }

    companion object {
        /** Binds the sign-in and account buttons again for the service as it now is. */
        @JvmStatic
        fun refreshAvatarService(owner: MoreController, view: View) {
            // The sign-in binding also refreshes the profile name; the account binding then
            // updates visibility and enabled state.
            owner.bindSignInButton(view)
            owner.bindAccountButton(view)
        }

        @JvmStatic
        fun requireChildRouter(owner: MoreController): Router = owner.childRouter
    }

    /**
     * Replaces any avatar-selection listener left from an earlier signed-in binding, so taps on
     * the placeholder do nothing.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(span: View) {}

    }

}
