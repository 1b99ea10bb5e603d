/*
 * Runs the account screen as a Conductor controller that shows a menu of services and a details
 * page for the chosen one. onCreateView inspects the inflated layout and builds either one child
 * router (menuRouter) or two (menuRouter plus contentRouter). Nearly every other method depends on
 * it having run first. Picking a service pushes an AccountDetailsController onto the active
 * router, and router change callbacks keep the toolbar in step. Sign-out deauthorizes on an IO
 * thread, then goes home or refreshes the menu on the main thread. Subscriptions are collected in
 * one CompositeDisposable, which is cleared on detach and on view destruction.
 */
package accounts

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.evsanor.pressreader.android.core.Service
import com.thanthi.dtnext.dtnextapplication.R
import app.core.ServiceReachability
import app.di2.ServiceLocator
import helpers.CallbackHelper
import app.navigation2.NavigationController
import ui.view.ViewUtils
import app.articleview.BackgroundClickListener
import app.articleview.BaseController

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction
class AccountsController(args: Bundle?) : BaseController(args),
    ServiceReachability.ServicesListener,
    MenuController.Listener,
    ControllerChangeHandler.ControllerChangeListener,
    AccountDetailsController.AccountDetailsHost {
    /**
     * Set in onCreateView to true when the layout has no R.id.fragment_menu container; in that
     * mode only menuRouter exists and contentRouter stays null.
     */
    private var twoPane = false
    /**
     * Kept across recreation under the "selectedService" key. Cleared on sign-out, and in twoPane
     * mode whenever the menu router is back to its single root entry.
     */
    private var selectedService: Service? = null
    private var menuController: MenuController? = null
    private var toolbar: Toolbar? = null
    /**
     * Assigned only in onCreateView, so reading it earlier throws; selectService checks
     * isInitialized for that reason.
     */
    private lateinit var menuRouter: Router
    /**
     * Non-null only when the layout has both containers, i.e. when twoPane is false.
     */
    private var contentRouter: Router? = null
    /**
     * Makes the "service_id" argument apply on the first attach only, not on every later reattach.
     */
    private var initialLoadPending = true
    private val disposables = CompositeDisposable()
    val callbackHelper = CallbackHelper()

    override fun getTitle(): String = getString(R.string.my_account)

    override fun getSelectedService() = selectedService

    /**
     * A null service, or one the review provider no longer finds by id, is handled as a sign-out
     * rather than a selection.
     */
    override fun selectService(service: Service?) {
        if (service == null ||
            ServiceLocator.getInstance().getReviewProvider()
                .findService(service.id) == null
        ) {
            onSignedOut()
            return
        }

        // Before onCreateView there is no router to push onto, so the request is dropped.
        if (!::menuRouter.isInitialized) {
            return
        }

        // Reselecting the current id leaves the stack alone. Example: with service 5 selected,
        // selecting 5 does nothing, while selecting 7 pops to root and pushes a details page for
        // 7.
        if (selectedService == null || selectedService!!.id != service.id) {
            selectedService = service
            val router = getActiveRouter()
            // Popping first keeps at most one details page above the root of the active router.
            router.popToRoot()
            val args = Bundle()
            args.putLong("service_id", service.id)
            router.pushController(RouterTransaction.with(AccountDetailsController(args).apply { setHideToolbar(true) }))
        }
    }

    override fun onChangeCompleted(
        from: Controller?,
        to: Controller?,
        isPush: Boolean,
        container: ViewGroup,
        handler: ControllerChangeHandler
    ) {
        updateToolbar()
        // In twoPane mode a backstack of size 1 means only the MenuController root is left, so the
        // selection is dropped and the same service can be picked again.
        if (twoPane && menuRouter.getBackstackSize() == 1) {
            selectedService = null
        }
    }

    override fun onChangeStarted(
        from: Controller?,
        to: Controller?,
        isPush: Boolean,
        container: ViewGroup,
        handler: ControllerChangeHandler
    ) {
    }

    override fun onSignedOut() {
        // Skipped while finishing, since the routers may already be torn down.
        if (isFinishing) {
            return
        }

        // With one router the menu root is kept and everything above it is popped; with two, the
        // content router is emptied and the menu remains in its own container.
        if (twoPane) {
            menuRouter.popToRoot()
        } else {
            contentRouter?.setBackstack(emptyList(), null)
        }
        selectedService = null
        if (menuController != null) {
            (menuController as MenuController).refresh(true)
        }
        if (menuController != null) {
            (menuController as MenuController?)!!.refresh(true)
        }
    }

    /**
     * Content goes to contentRouter when it exists; otherwise menuRouter carries both the menu and
     * the pushed pages.
     */
    fun getActiveRouter(): Router {
        return contentRouter ?: menuRouter
    }

    /**
     * Picks the top entry of the content stack when it has any, otherwise the top of the menu
     * stack, and returns null when both are empty.
     */
    fun getTopController(): BaseController? {
        if (contentRouter != null && contentRouter!!.getBackstackSize() > 0) {
            val list: MutableList<RouterTransaction?> = contentRouter!!.getBackstack()
            return list[contentRouter!!.getBackstackSize() - 1]?.controller as BaseController
        } else if (menuRouter.getBackstackSize() > 0) {
            val list: MutableList<RouterTransaction?> = menuRouter.getBackstack()
            return list[menuRouter.getBackstackSize() - 1]?.controller as BaseController
        } else {
            return null
        }
    }

    /**
     * Only acts in twoPane mode. The back arrow appears when the menu stack is deeper than its
     * root, and the title falls back to my_account when the top controller has none.
     */
    fun updateToolbar() {
        if (twoPane) {
            if (toolbar != null) {
                toolbar?.setNavigationIcon(
                    if (menuRouter.getBackstackSize() > 1)
                        toolbar!!.resources.getDrawable(
                            R.drawable.ic_arrow_back_white_24dp,
                            toolbar!!.context.theme
                        )
                    else
                        null
                )
            }
            val controller = getTopController()
            var title: String? = controller?.title
            if (title == null || (!twoPane && contentRouter != null && contentRouter!!.getBackstackSize() == 1)) {
                title = getString(R.string.my_account)
            }
            toolbar?.title = title
        }
    }

    /**
     * Posts ServicesUpdateTask to the UI thread through the activity. Nothing runs when finishing
     * or when no activity is attached.
     */
    override fun accept(services: List<Service>) {
        if (!isFinishing) {
            activity?.runOnUiThread(ServicesUpdateTask(this))
        }
    }

    override fun onServiceChanged(service: Service) {
        // hideToolbar is true unless the activity exists and need_show_toolbar_in_modal is true.
        // Example: with no activity yet, the toolbar is hidden.
        val go2 = pageController.showDefault(getActiveRouter(), null)
        go2.args.putBoolean(
            "hideToolbar",
            !(go2.activity != null
                    && go2.activity!!.resources != null && go2.activity!!.resources.getBoolean(
                R.bool.need_show_toolbar_in_modal
            ))
        )
        // The toolbar is toggled directly only if the pushed controller already has a view;
        // otherwise only the argument is set.
        val subView: Toolbar? =
            if (go2.view != null) go2.view!!.findViewById<Toolbar>(R.id.toolbar) else null
        if (subView != null) {
            ViewUtils.setVisible(
                subView,
                !go2.args.getBoolean("hideToolbar", false)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the page currently shown handle the result before the providers below see it.
        getTopController()?.onActivityResult(requestCode, resultCode, data)
        val storageProvider = ServiceLocator.getInstance().getStorageProvider()
        if (requestCode == 22001 || requestCode == 22002) {
            storageProvider.runPendingAction()
        }
        // The auth provider returns a disposable, which is tracked so it is cleared with the other
        // subscriptions.
        disposables.add(
            ServiceLocator.getInstance().getAuthProvider().handleActivityResult(
                requestCode,
                resultCode,
                data
            )
        )
    }

    override fun onAttach(view: View) {
        navController.selectButton(this, NavigationController.NavigationButton.ACCOUNTS)
        ServiceLocator.getInstance().analyticsTracker.trackAccountsView(activity!!)
        // The subscription is made before forceCheck, so the check runs with this controller
        // already subscribed.
        disposables.add(
            ServiceLocator.getInstance().getMapperProvider().subscribe(
                this
            )
        )
        ServiceLocator.getInstance().getMapperProvider().forceCheck()
        if (initialLoadPending) {
            initialLoadPending = false
            // Looked up by id with -1 as default. An unknown id yields null and no selection
            // happens.
            if (args.containsKey("service_id")) {
                val service =
                    ServiceLocator.getInstance().getReviewProvider()
                        .findService(
                            args.getLong("service_id", -1)
                        )
                if (service != null) {
                    selectService(service)
                }
            }
        }

        // Emissions from the helper's services subject are delivered on the main thread to
        // ServicesConsumer.
        disposables.add(
            callbackHelper.servicesSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(ServicesConsumer(this)
                )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        bundle: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.accounts, container, false)
        toolbar = view.findViewById(R.id.toolbar)
        if (toolbar != null) {
            toolbar!!.setTitle(R.string.my_account)
            toolbar!!.setNavigationOnClickListener(BackgroundClickListener(this@AccountsController))
        }
        // The presence of the fragment_menu container decides the mode. Without it, one router in
        // fragment_container holds everything; with it, the menu and the content get separate
        // routers.
        twoPane = view.findViewById<View?>(R.id.fragment_menu) == null
        if (twoPane) {
            menuRouter =
                getChildRouter(view.findViewById<ViewGroup?>(R.id.fragment_container))
        } else {
            menuRouter =
                getChildRouter(view.findViewById<ViewGroup?>(R.id.fragment_menu))
            contentRouter =
                getChildRouter(view.findViewById<ViewGroup?>(R.id.fragment_container))
        }
        // On view recreation the child router can still hold its backstack, so an existing
        // MenuController root is reused instead of being set again.
        if (menuRouter.getBackstackSize() > 0) {
            menuController = menuRouter.getBackstack()[0].controller as? MenuController
        }
        if (menuController == null) {
            menuController = MenuController()
            (menuController as MenuController).twoPane = twoPane
            menuRouter.setRoot(RouterTransaction.with(menuController as MenuController))
        }
        updateToolbar()
        // Paired with the removals in onDestroyView, so a recreated view does not register the
        // same listener twice.
        menuRouter.addChangeListener(this)
        contentRouter?.addChangeListener(this)
        return view
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        toolbar = null
        // Also cleared here because onDestroyView can follow without a matching detach in some
        // lifecycle paths.
        disposables.clear()
        menuRouter.removeChangeListener(this)
        contentRouter?.removeChangeListener(this)
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        disposables.clear()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey("selectedService")) {
            selectedService = savedInstanceState.getParcelable("selectedService")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (selectedService != null) {
            outState.putParcelable("selectedService", selectedService)
        }
    }

    /**
     * Opens the page for the removed service's id on the active router. The same hideToolbar rule
     * as onServiceChanged applies, and the toolbar is updated only if the result is an
     * AccountDetailsController.
     */
    override fun onServiceRemoved(service: Service) {
        val go2 = pageController.openService(getActiveRouter(), service.id)
        go2.args.putBoolean(
            "hideToolbar",
            !(go2.activity != null
                    && go2.activity!!.resources != null && go2.activity!!.resources.getBoolean(
                R.bool.need_show_toolbar_in_modal
            ))
        )
        (go2 as? AccountDetailsController)?.updateToolbarVisibility()
    }

    /**
     * Does nothing without both a selected service and an activity. The title reads
     * reset_activation for activated services and sign_out otherwise.
     */
    override fun showSignOutDialog() {
        val currentActivity = activity
        val service = selectedService
        if (service != null && currentActivity != null) {
            val builder = AlertDialog.Builder(currentActivity, R.style.Theme_Pressreader_Info_Dialog_Alert)
            builder.setTitle(getString(
                if (service.isActivated())
                    R.string.reset_activation
                else
                    R.string.sign_out
            ))
            builder.setMessage(service.getDisplayName())
            builder.setPositiveButton(R.string.btn_yes, object : android.content.DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, which: Int) {
                    if (isFinishing) {
                        return
                    }

                    dialogInterface.dismiss()
                    // The progress dialog stays up until the completion callback below dismisses
                    // it.
                    val dialog =
                        ProgressDialog.show(
                            currentActivity,
                            "",
                            ServiceLocator.getInstance().applicationContext.getText(
                                R.string.dlg_processing
                            )
                        )
                    // Deauthorization runs on an IO thread. The second argument is true for
                    // non-primary services. If no service is active afterwards, a default device
                    // is registered. Exceptions are printed and swallowed, so completion still
                    // runs and the progress dialog is dismissed.
                    disposables.add(
                        CompletableFromAction(object : Action {
                            override fun run() {
                                try {
                                    ServiceLocator.getInstance().getLoginProvider().deauthorize(
                                        service,
                                        !service.isPrimary
                                    )
                                    if (ServiceLocator.getInstance().getReviewProvider().getActiveService() == null) {
                                        ServiceLocator.getInstance().getLoginProvider().registerDefaultDevice()
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                        }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Action {
                                // Back on the main thread: when no services remain, the selection
                                // is cleared and home opens on this controller's own router;
                                // otherwise the normal sign-out path resets the panes.
                                override fun run() {
                                    if (isFinishing) {
                                        return
                                    }
                                    if (dialog.isShowing) {
                                        dialog.dismiss()
                                    }
                                    if (ServiceLocator.getInstance().getReviewProvider().getAll().isEmpty()) {
                                        selectedService = null
                                        pageController.openHome(router)
                                    } else {
                                        onSignedOut()
                                    }
                                }
                            })
                    )
                }
            })
            builder.setNegativeButton(R.string.btn_no, object : android.content.DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    if (isFinishing) {
                        return
                    }
                    // Declining only closes the dialog; the selection and the routers stay as they
                    // are.
                    dialog.dismiss()
                }
            })
            builder.show()
        }
    }

    /**
     * Always true, for every state of this controller.
     */
    fun hasHeader(): Boolean {
        return true
    }
}
