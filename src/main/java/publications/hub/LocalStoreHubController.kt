/*
 * Hosts the publication hub in a child stack router and marks either the Home or the Local Store
 * navigation button as selected. onCreateView does the setup in order: it gets a CatalogViewModel
 * and observes its state and loading, then inflates the layout. Next it builds the child router
 * and gives it a PublicationsHubController root, or reuses the one already there. Finally it
 * registers a listener on the main router and asks the view model to load. Filter taps go to the
 * page controller on the child router or the dialog router. Leaving this controller through the
 * main router pops search screens off the child stack.
 */
package publications.hub

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.articleview.BaseController
import app.di2.ServiceLocator
import app.hub.CatalogViewModel
import app.hub.PublicationsViewModelContract
import app.navigation2.NavigationController
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.thanthi.dtnext.dtnextapplication.R

open class LocalStoreHubController(args: Bundle?) : BaseController(args), AudioFocusCallback {
    private lateinit var viewModel: PublicationsViewModelContract
    lateinit var stackRouter: Router
    private lateinit var publicationsHubViewController: PublicationsHubController
    /**
     * An explicit IS_HOME argument wins. Without one, the hub counts as Home unless the app is set
     * to local-store-only (isLocalStoreOnly true gives false).
     */
    private val isHome: Boolean = if (this.args.containsKey("IS_HOME")) {
        this.args.getBoolean("IS_HOME")
    } else {
        !ServiceLocator.getInstance().appSettings.isLocalStoreOnly
    }

    constructor(intent: Intent?) : this(intent?.extras)

    constructor() : this(null as Bundle?)

    override fun onAttach(view: View) {
        super.onAttach(view)
        if (isHome) {
            navController.selectButton(this, NavigationController.NavigationButton.HOME)
        } else {
            navController.selectButton(this, NavigationController.NavigationButton.LOCAL_STORE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // The view model is scoped to this controller's viewModelStore, so it lives as long as the
        // controller and not just the view.
        viewModel = ViewModelProvider(
            viewModelStore,
            ViewModelProvider.AndroidViewModelFactory(activity!!.application)
        ).get(CatalogViewModel::class.java)
        viewModel.state.observe(this, ListStateObserver<Any>(this))
        viewModel.loading.observe(this, LoadingObserver<Any>(this))

        val root = inflater.inflate(R.layout.local_store_hub, container, false)
        with(root as ViewGroup) {

            stackRouter =
                getChildRouter(findViewById(R.id.controllers_container)) .apply {
                    with(NoOpChangeListener()) {
                        addChangeListener(this)
                    }
                }
            // A retained child router already holds its root after the view is recreated. In that
            // case the existing hub controller is taken from the bottom of the backstack instead
            // of pushing a second one.
            if (!stackRouter.hasRootController()) {
                // apply writes IS_HOME into this controller's own args bundle, not a copy. The
                // resolved value is then passed down to the hub controller.
                val newBundle = args.apply {
                    putBoolean("IS_HOME", isHome)
                }
                publicationsHubViewController = PublicationsHubController(newBundle)
                with(publicationsHubViewController) {
                    // RETAIN_DETACH keeps the hub's view alive while it is detached, so switching
                    // away and back does not rebuild it.
                    retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
                    stackRouter.pushController(RouterTransaction.with(this))
                }
            } else {
                publicationsHubViewController =
                    stackRouter.backstack.first().controller as PublicationsHubController
            }
        }
        // This is added on every view creation and removed in onDestroyView, so only one
        // registration exists per view.
        mainRouter?.addChangeListener(routerListener)
        // retry is called after both observers are attached, so the first state and loading
        // updates reach them.
        viewModel.retry()
        return root
    }

    override fun onDestroyView(view: View) {
        mainRouter?.removeChangeListener(routerListener)
        super.onDestroyView(view)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding relies on onCreateView having run, because publicationsHubViewController is
        // lateinit.
        publicationsHubViewController.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onFilterClick(filter: NewspaperFilter, view: View?) {
        // A filter with a title opens that newspaper on the dialog router. Any other filter opens
        // a filter section on the child stack.
        if (filter.title != null) {
            pageController.openNewspaper(dialogRouter, filter.title, null)
        } else {
            // Example: no title, empty categories and empty languages gives true, so the call
            // receives false and then true. Any category or language flips both flags.
            val shouldPopFilterOnBack = (filter.title == null && !filter.categories.isNotEmpty() && !filter.languages.isNotEmpty())
            pageController.openFilterSection(
                    stackRouter,
                    filter,
                    !shouldPopFilterOnBack,
                    shouldPopFilterOnBack
            )
        }
    }

    override fun onFilterSelected(filter: NewspaperFilter, view: View?) {
        // The last flag is true only when there is no title and no categories. Languages are not
        // considered here, unlike onFilterClick.
        pageController.openFilter(
            stackRouter,
            filter,
            false,
            filter.title == null && !filter.categories.isNotEmpty()
        )
    }

    private val routerListener = object : ControllerChangeHandler.ControllerChangeListener {
        override fun onChangeStarted(
            to: Controller?,
            from: Controller?,
            isPush: Boolean,
            container: ViewGroup,
            handler: ControllerChangeHandler
        ) {
            // This acts only when the main router moves away from this hub controller.
            if (from == this@LocalStoreHubController) {
                var count = stackRouter.backstack.count {
                    it.controller is SearchController
                }
                // Pop the stack until every SearchController in it has been removed
                while (count > 0) {
                    // The top controller is popped on every pass, but count drops only when it is
                    // a SearchController. The loop therefore stops right after the deepest
                    // SearchController is removed, and a failing pop ends the cleanup early.
                    if (stackRouter.backstack.last().controller is SearchController) {
                        count--
                    }
                    try {
                        stackRouter.popCurrentController()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                }
            }
        }

        override fun onChangeCompleted(
            to: Controller?,
            from: Controller?,
            isPush: Boolean,
            container: ViewGroup,
            handler: ControllerChangeHandler
        ) {}
    }
}
