/*
 * Runs a feed screen built around a SmartFlowView, with a nested child router mounted in an
 * optional container. onCreateView picks the preview mode from the starting intent, sets up the
 * flow view with a view model and a listener, and gives the child router ArchiveFragment as its
 * root when it has none yet. Back presses go first to the child router, then to the flow view.
 * Attach and activity resume set the view's block-active flag on, and pause sets it off. A result
 * from the home page or a location permission answer can reset the feed to top news.
 */
package app.articleview

import app.catalog.GiftAllocator
import app.navigation2.NavigationController
import app.articles.interstitial.ArticlesViewModel
import app.di2.ComponentHolder
import app.di2.DaggerAppComponent
import app.di2.ServiceLocator
import permissions.PermissionHelper
import flowapi.SmartFlowArgs
import flowapi.SmartFlowView
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor
import com.evsanor.pressreader.android.reading.pelridor.ArticleHtmlWebViewRoot
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode
import app.reading2.Article
import qi.ArticleVotes
import com.thanthi.dtnext.dtnextapplication.R

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.TranslateAnimation

import androidx.lifecycle.ViewModelProvider

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
/**
 * Controller for the news feed screen
 */
class NewsFeedController : BaseController {
    /**
     * Assigned in onCreateView only when ComponentHolder.component is non-null, yet onCreateView
     * reads it later to build the view model, so a null component causes an uninitialized-property
     * error.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private var progressBar: View? = null
    private var pelriDorView: SmartFlowView? = null
    /**
     * Set in onCreateView, in resetTopNews and by the listener; onAttach reads it to choose the
     * navigation button.
     */
    private lateinit var mode: PreviewMode
    /**
     * Stays null when the layout has no child container, so every use of it is null-checked.
     */
    private var childRouter: Router? = null
    private var childContainer: ViewGroup? = null
    /**
     * Disposed before each new gift subscription and again in onDestroyView, so at most one is
     * live.
     */
    private var giftDisposable: Disposable? = null

    /**
     * Create a new controller with the given bundle of arguments
     *
     * @param args Any args to pass to the controller
     */
    constructor(args: Bundle?) : super(args)

    /**
     * Create a new controller without arguments
     */
    constructor() : this(null as Bundle?)

    /**
     * Create a new controller for the given Intent
     *
     * @param initialIntent Intent data
     */
    constructor(initialIntent: Intent) : this(null as Bundle?) {
        this.initialIntent = initialIntent
    }

    val initialArg: Any?
        get() = initialIntent

    private var initialIntent: Intent? = null
    /**
     * Tags the navigateTo call in navigateHome so onActivityResult can tell that result apart from
     * other results.
     */
    val requestCode: Int = 20005
    private var initialLoad: Boolean = true

    /**
     * Navigate to the application home page
     */
    fun navigateHome(modeKey: String?) {
        // A null modeKey just leaves MODE_KEY out of the bundle; the destination key is always
        // set.
        val argument = Bundle()

        if (modeKey != null) {
            argument.putString("MODE_KEY", modeKey)
        }
        argument.putString(
            "DESTINATION_SCREEN_KEY",
            "DESTINATION_SCREEN_HOME"
        )

        pageController.navigateTo(
            dialogRouter,
            argument,
            requestCode
        )
    }

    /**
     * Pops the child router back to its root before reloading. A SmartFlowView that is neither of
     * the two checked types only gets the mode change.
     */
    fun resetTopNews() {
        childRouter?.popToRoot()
        mode = PreviewMode.TopNews
        val pelriDor = pelriDorView
        if (pelriDor is NativePelriDor) {
            pelriDor.loadHomeFeed(null, true)
        } else if (pelriDor is ArticleHtmlWebViewRoot) {
            pelriDor.articleController.evaluateJs("TextViewAPI.resetTopNews()")
        }
    }

    /**
     * Example: with a child backstack of 2, the child router handles the press. With 1 or no
     * router, the flow view goes back if it can or if a NativePelriDor holds a search query.
     * Otherwise false is returned and the press passes outward.
     */
    override fun handleBack(): Boolean {
        val consumed =
            childRouter != null && (childRouter?.getBackstackSize() ?: 0) > 1 && childRouter!!.handleBack()
        val alreadySearching =
            pelriDorView is NativePelriDor && (pelriDorView as NativePelriDor).hasSearchQuery()

        if (!consumed && ((pelriDorView?.canGoBack() == true) || alreadySearching)) {
            pelriDorView?.navigateBack()
            return true
        }

        return consumed
    }

    override fun onActivityPaused(activity: Activity) {
        pelriDorView?.setBlockActive(false)
        super.onActivityPaused(activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode) {
            // Only a result with this controller's code and RESULT_HAS_CHANGES set to true resets
            // the feed; the flow view and super still get every result.
            if (data != null && data.getBooleanExtra("RESULT_HAS_CHANGES", false)) {
                resetTopNews()
            }
        }
        pelriDorView?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onActivityResumed(activity: Activity) {
        pelriDorView?.setBlockActive(true)
        super.onActivityResumed(activity)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Bookmarks selects BOOKMARKS; every other mode selects HOME.
        if (mode == PreviewMode.Bookmarks) {
            navController.select(this, NavigationController.NavigationButton.BOOKMARKS)
        } else {
            navController.select(this, NavigationController.NavigationButton.HOME)
        }
        pelriDorView?.onResumeUi()
        pelriDorView?.setBlockActive(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.newsfeed, container, false)
        val component = ComponentHolder.component
        if (component != null) {
            viewModelFactory = (component as DaggerAppComponent).viewModelFactoryProvider.get()
        }
        progressBar = view.findViewById<View>(R.id.progress_bar)

        // Defaults to TopNews. A "mode" extra must name a PreviewMode constant, or valueOf throws.
        mode = PreviewMode.TopNews
        if (initialIntent != null && initialIntent!!.hasExtra("mode")) {
            mode = PreviewMode.valueOf(initialIntent?.getStringExtra("mode")!!)
        }

        val profileId = initialIntent?.getStringExtra("profileId")
        // A non-empty profileId forces Profile, overriding any "mode" extra.
        if (!TextUtils.isEmpty(profileId)) {
            mode = PreviewMode.Profile
            val activity = activity
            if (activity != null) {
                // The campaign, profile and cid values are read from the hosting activity's
                // intent, not from initialIntent.
                val campaignId = activity.intent?.getStringExtra("campaignId")
                if (!TextUtils.isEmpty(campaignId)) {
                    val subscriberId = activity.intent?.getStringExtra("profileId")
                    val cid = activity.intent?.getStringExtra("cid")
                    giftDisposable?.dispose()
                    // Success does nothing; errors go to ErrorDialogConsumer with the activity.
                    giftDisposable = GiftAllocator.allocateGift(campaignId, cid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(NoOpRunnable.INSTANCE, ErrorDialogConsumer<Any>(activity))

                }
            }
        }

        // The cast throws if the view with that id is not a SmartFlowView.
        pelriDorView = view.findViewById<View>(R.id.webview) as SmartFlowView
        if(pelriDorView is NativePelriDor){
            (pelriDorView as NativePelriDor).exitEnabled = false
        }
        val args = SmartFlowArgs()
        // The view model comes from this controller's viewModelStore through the injected factory.
        pelriDorView!!.setup(mode, null, args, viewLifecycleOwner, ViewModelProvider(viewModelStore, viewModelFactory).get(ArticlesViewModel::class.java), router)

        // The flow reports through its FlowListener: leaving the flow goes up, comments open in the
        // flow, and each change of what it shows ends the loading.
        pelriDorView?.setListener(object : ArticleHtmlWebViewRoot.Listener {
            override fun onBack() {
                this@NewsFeedController.onNavigateUp()
            }

            override fun onOpenArticle(article: Article) {
                pelriDorView?.showArticle(article)
            }

            override fun onShowComments(article: Article, votes: ArticleVotes) {
                pelriDorView?.showComments(article, votes)
            }

            // Keeps mode in step with the flow, so the next onAttach highlights the right button.
            override fun onPreviewModeChanged(mode: PreviewMode) {
                this@NewsFeedController.mode = mode
            }

            // Title bar changes are ignored here.
            override fun onTitleBarChanged(title: String, color: Boolean) {
            }

            override fun onVisibilityChanged() {
                progressBar?.visibility = View.GONE
            }
        })

        // A profile id opens that profile, with an optional bookmark id. A Profile mode that came
        // only from the "mode" extra has no id, so it opens home instead.
        if (!TextUtils.isEmpty(profileId)) {
            val bookmarkId = initialIntent?.getStringExtra("bookmarkId")
            pelriDorView?.showProfileFor(profileId, bookmarkId)
        } else if (mode == PreviewMode.Profile) {
            pelriDorView?.openHome(null)
        }

        childContainer =
                view.findViewById<View>(R.id.child_viewcontroller_container) as ViewGroup?
        if (childContainer != null) {
            val childRouter = getChildRouter(childContainer!!)
            // Setting the root only when none exists stops a second ArchiveFragment from being
            // stacked when the view is created again.
            if (!childRouter.hasRootController()) {
                childRouter.setRoot(
                        RouterTransaction.with(
                                ArchiveFragment()
                        )
                )
            }
            this.childRouter = childRouter
        }

        return view
    }

    fun onVisibilityChanged(visible: Boolean) {

    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        giftDisposable?.dispose()
        giftDisposable = null
        pelriDorView?.destroy()
    }

    /**
     * The listener's onBack ends up here, so leaving the flow also runs the back logic in
     * handleBack.
     */
    override fun onNavigateUp() {
        super.onNavigateUp()
        handleBack()
    }

    /**
     * Runs for any request code. If the location permission is granted, the feed resets. If it is
     * denied and the rationale should still be shown, nothing happens; if denied with no rationale
     * to show, it resets. getActivity()!! throws when detached.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val hasLocationPerm = ServiceLocator.getInstance().applicationContext.let {
            PermissionHelper.isGranted(
                it,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
        val reloadFlow =
            hasLocationPerm || !PermissionHelper.shouldShowRationale(getActivity()!!, Manifest.permission.ACCESS_FINE_LOCATION)

        if (reloadFlow) {
            this.resetTopNews()
        }
    }

    companion object {
        @JvmStatic
        fun createSlideAnimation(
            controller: NewsFeedController,
            viewHeight: Int,
            parent: View,
            view: View
        ): TranslateAnimation {
            // Slides the view straight down from its place by viewHeight, accelerating over 500
            // ms. For example, a height of 300 moves it 300 px. HideViewsAnimationListener gets
            // both the parent and the view.
            return TranslateAnimation(
                0f,
                0f,
                0f,
                viewHeight.toFloat()
            ).apply {
                interpolator = AccelerateInterpolator()
                duration = 500

                setAnimationListener(HideViewsAnimationListener(
                    parent,
                    view
                )
                )
            }
        }
    }
}
