/*
 * Hosts the app's screens in two Conductor routers: a main router for content such as home, and a
 * dialog router above it for the splash, onboarding, opened articles and subscriptions. onCreate
 * fills the injected fields, forces the dark theme, attaches both routers, pushes a splash onto an
 * empty dialog stack, subscribes to service events on the EventBus and starts device
 * authorization. When authorization succeeds with the primary service, an ordered list of
 * Completables is built (catalog wait, profile and account loading, thumbnail, preload, flag
 * reset, deep-linked article) and run one after another before ShowViewModelTask runs. Activity
 * results, controller results and listener callbacks are turned into calls on the startup view
 * model, whose step and events are observed here. The disposables are cleared in onDestroy, and
 * the two dialog fields keep their prompts from being shown twice.
 */
package com.evsanor.pressreader.android.oem

import app.handlers.IdleTimeoutActivity
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.catalog.FirstArticleMapper
import app.catalog.ImageUrlApi
import app.catalog.UserAccountRequests
import app.account.tasks.DeviceAuthPresenter
import bus.EventBus
import catalogs.CatalogProvider
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.thanthi.dtnext.dtnextapplication.R
import app.core.AppUpdateController
import app.core.CallbackHolder
import app.core.UpdateSuccessListener
import com.google.android.play.core.tasks.TaskExecutors
import app.core.ValueBox
import deviceid.AppConfig
import deviceid.UserSettings
import dependencies.DependencyInitTask
import destination.DestinationController
import app.bootstrap.AppInitializer
import app.di2.DaggerAppComponent
import events.CatalogUpdatedEvent
import events.ServiceChangedEvent
import events.ServiceChangedEventMapper
import push.token.ServiceTokenListener
import app.events.ServiceUpdatedEvent
import events.ServiceUpdatedEventMapper
import javax.inject.Inject
import logging.Logger2
import app.navigation2.ActivityRegistry
import app.navigation2.NavigationController
import app.navigation2.NavigationHost
import app.onboarding5.OnboardingIntroController
import app.onboarding4.EmailConsentDialog
import popup.PopupHost
import app.articleview.ArchiveFragment
import prefs.PreferenceUtils
import preload.PreloadCallable
import preload.PreloadFunction
import app.account.UserProfileRepository
import app.reading2.Article
import app.di2.ServiceLocator
import app.home.BaseSplashFragment
import app.home.OrderListener
import app.home.SplashFragment
import app.home.SplashScreen
import app.onboarding3.MainStateObserver
import app.onboarding3.StartupViewModel
import app.onboarding3.NavigationActionObserver
import app.onboarding3.ProfileRefreshTask
import app.onboarding3.ResetFlagCallable
import app.onboarding3.ShowViewModelTask
import startup.runTestIfApplicable
import transitions.DialogChangeHandler
import app.articleview.ArticleDetailsFragment
import app.articleview.BaseController

import io.reactivex.rxjava3.internal.operators.single.SingleError
import io.reactivex.rxjava3.internal.operators.single.SingleJust
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction
import io.reactivex.rxjava3.internal.operators.completable.CompletableConcatIterable
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle
import io.reactivex.rxjava3.internal.operators.flowable.FlowableDistinctUntilChanged
import io.reactivex.rxjava3.internal.operators.flowable.FlowableElementAtSingle
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap
/**
 * Acts as the navigation host, the popup host and the listener for the splash, onboarding intro
 * and order controllers that sit on the dialog stack.
 */
class Main : IdleTimeoutActivity(), NavigationHost, BaseSplashFragment.SplashListener,
    OnboardingIntroController.DismissListener, OrderListener.OrderActionListener, PopupHost {

    /**
     * Resolved from the ServiceLocator on first use, which is the setupUiInteractions call in
     * onCreate.
     */
    val navigationHelper: NavigationController by lazy { ServiceLocator.getInstance().navigationHelper }
    /**
     * Set in onCreate after setContentView, and used to open home, the subscriptions and
     * deep-linked controllers on the two routers.
     */
    lateinit var navigationController: ActivityRegistry

    /**
     * Main content stack. getActiveRouter checks isInitialized, so a call made before onCreate
     * attaches the router gets null instead of an exception.
     */
    lateinit var router: Router
    /**
     * Overlay stack above the main content, returned by getRootRouter. onBackPressed and
     * onActivityResult look at it before the main router.
     */
    lateinit var dialogRouter: Router
    lateinit var navigationBar: ViewGroup
    lateinit var navigationBarContainer: ViewGroup
    /**
     * Read for socialProfileId when fetchArticle builds its request.
     */
    lateinit var oemParams: AppConfig.OemParams
    /**
     * Created on the first checkAuthorization call and reused on every later call, such as a Retry
     * from the internet dialog or the recheck after a non-primary service is disabled.
     */
    var authorizationController: DeviceAuthPresenter? = null

    /**
     * onActivityResult sends this code to handleDestinationResult.
     */
    @JvmField val destinationRequestCode = 4001
    /**
     * onActivityResult sends this code to onSettingsResult.
     */
    @JvmField val settingsRequestCode = 4002
    /**
     * Any result under this code except RESULT_CANCELED moves the view model to loading.
     */
    @JvmField val loginRequestCode = 4003
    /**
     * A result of 2 asks the view model for authorization, and RESULT_OK asks it for loading.
     */
    @JvmField val signInRequestCode = 4004
    /**
     * Used both for the subscriptions screen that showSubscription opens and for the update
     * result, and it always leads on to showGdpr.
     */
    @JvmField val updateRequestCode = 4005

    /**
     * Kept so the action listener can see whether a dialog is already showing, and so a successful
     * authorization result can dismiss it.
     */
    var internetDialog: Dialog? = null
    /**
     * While non-null, a sign-in prompt is up and showSignInDialog returns early. onResume
     * dismisses it and builds a fresh one.
     */
    var migrationDialog: Dialog? = null
    /**
     * Created in onCreate. onResume asks it for update info, onActivityResult logs a failed flow
     * under its request code, and onDestroy unregisters it as a listener.
     */
    var updateFlow: AppUpdateController? = null
    val disposables = CompositeDisposable()

    /**
     * Filled with the StartupViewModel from this activity's ViewModelStore, so the same instance
     * survives configuration changes.
     */
    lateinit var viewModel: OnboardingController

    /**
     * These fields are filled by hand in onCreate from the Dagger component's providers, not by an
     * injector call.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var userProfileRepository: UserProfileRepository

    public override fun onCreate(state: Bundle?) {
        // The component is cast to DaggerAppComponent to reach its providers. Without a component,
        // the fields are left as they are.
        val component = AppInitializer.instance?.appComponent
        if (component != null) {
            val daggerComponent = component as DaggerAppComponent
            viewModelFactory = daggerComponent.viewModelFactoryProvider.get()
            userProfileRepository = daggerComponent.userProfileRepositoryProvider.get()
        }

        viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(StartupViewModel::class.java)

        // the OEM app always uses the dark theme
        val userSettings = ServiceLocator.getInstance().userSettings
        // The theme is stored as the enum ordinal. The settings object and the "theme" preference
        // are written only when the stored value differs.
        val theme = UserSettings.Theme.DARK.ordinal
        if (userSettings.theme != theme) {
            userSettings.theme = theme
            PreferenceUtils.putInt(userSettings.preferences, "theme", theme)
        }
        // Runs before super.onCreate and before setContentView, which inflates the layout.
        applyTheme()
        super.onCreate(state)
        setContentView(R.layout.oem_main)
        navigationController = ServiceLocator.getInstance().navigationController
        oemParams = ServiceLocator.getInstance().appConfig.oemParams
        navigationBar = findViewById(R.id.navigation_bar)

        navigationBarContainer = findViewById(R.id.navigation_bar_container)
        // The navigation bar container starts hidden.
        navigationBarContainer.setVisibility(View.GONE)

        // Both routers are attached with the saved state, so their back stacks come back after the
        // activity is recreated.
        dialogRouter = Conductor.attachRouter(this, findViewById(R.id.dialog_viewcontroller_container), state)
        router = Conductor.attachRouter(this, findViewById(R.id.viewcontroller_container), state)
        // the main content shows under the dialog stack: a closed last dialog takes its view away
        dialogRouter.setPopRootControllerMode(Router.PopRootControllerMode.POP_ROOT_CONTROLLER_AND_VIEW)

        // When dialogRouter.hasRootController() is true, no splash is pushed. This is the case when the
        // dialogRouter was restored from state.
        if (!dialogRouter.hasRootController()) {
            // getIdentifier returns 0 when the package has no layout of that name, and this
            // decides between the two splash classes below.
            val layoutId = resources.getIdentifier("viewcontroller_splash_arkansas", "layout", packageName)
            val args = Bundle()
            args.putInt("layoutId", layoutId)
            // SplashScreen is used when the config enables it. Otherwise BaseSplashFragment is
            // used if the layout is missing (layoutId 0), and SplashFragment is given the found
            // layoutId in its args.
            val firstFragment: BaseController =
                if (ServiceLocator.getInstance().appConfig.splashScreen.enabled) {
                    SplashScreen().apply {
                        listener = this@Main
                    }
                } else if (layoutId == 0) {
                    BaseSplashFragment().apply {
                        listener = this@Main
                    }
                } else {
                    SplashFragment(args)
                }
            dialogRouter.popToRoot()
            val transaction = RouterTransaction.with(firstFragment)
            // The DialogChangeHandler is set as the pop handler, so it runs when the splash is
            // removed.
            transaction.popChangeHandler(DialogChangeHandler())
            dialogRouter.pushController(transaction)
        }

        navigationHelper.setupUiInteractions(router, dialogRouter, this, navigationBar)

        val appDependencies = ServiceLocator.getInstance().applicationDependencies

        // Consecutive equal ServiceUpdatedEvents are dropped. The rest are mapped to a Service on
        // the io scheduler and delivered on the main thread to a consumer with an empty body. The
        // disposable lets onDestroy end the subscription.
        disposables.add(
            FlowableMap(
                FlowableDistinctUntilChanged(
                    EventBus.instance.listen(ServiceUpdatedEvent::class.java),
                    Functions.identity(),
                    ObjectHelper.equalsPredicate()
                ).observeOn(Schedulers.io()),
                ServiceUpdatedEventMapper.INSTANCE
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Service> { })
        )

        // Same pipeline for ServiceChangedEvent. Here the consumer rebuilds navigation for the new
        // service once the startup flow is closed.
        disposables.add(
            FlowableMap(
                FlowableDistinctUntilChanged(
                    EventBus.instance.listen(ServiceChangedEvent::class.java),
                    Functions.identity(),
                    ObjectHelper.equalsPredicate()
                ).observeOn(Schedulers.io()),
                ServiceChangedEventMapper.INSTANCE
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Service> { service ->
                    // the changed service's new activation gets the messaging token, as at the start
                    if (service.isAuthorized()) ServiceTokenListener.requestToken(service)
                    // the startup flow (splash, GDPR consent, sign-up) stays until it closes
                    if (viewModel.step.value != OnboardingController.OnboardingStep.Closed) return@Consumer
                    // clear both back stacks, but for the e-mail consent that a sign-in shows next and the dialog
                    // stack's empty root (which Back and results count on under a dialog), and open home again
                    while (router.getBackstack().isNotEmpty()) {
                        // Pops one controller at a time until the main stack is empty, so openHome
                        // below finds no root and pushes home again.
                        router.popCurrentController()
                    }
                    // filter builds a separate list first, so popping does not change the list
                    // being walked. Entries holding EmailConsentDialog or ArchiveFragment stay on
                    // the stack.
                    dialogRouter.getBackstack().filter { it.controller() !is EmailConsentDialog && it.controller() !is ArchiveFragment }.forEach { dialogRouter.popController(it.controller()) }
                    openHome()
                    // showSignInDialog does nothing if a prompt is already up, so repeated changes
                    // do not stack prompts.
                    if (!service.isAuthorized()) {
                        showSignInDialog()
                    }
                })
        )

        // Runs DependencyInitTask with the flag true on the io scheduler. onErrorComplete swallows
        // any failure.
        disposables.add(
            CompletableFromAction(DependencyInitTask(appDependencies, true))
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe()
        )

        updateFlow = AppUpdateController(this)

        appDependencies.initialize()
        // Starts the device authorization. Its result listener builds and runs the startup tasks.
        checkAuthorization()

        (0 until dialogRouter.getBackstackSize()).forEach { index ->
            val ctrl = dialogRouter.getBackstack()[index].controller()
            // Controllers restored into the dialog stack get this activity as their listener
            // again. A splash pushed above already received it when it was created.
            when (ctrl) {
                is BaseSplashFragment -> ctrl.listener = this
                is OnboardingIntroController -> ctrl.dismissListener = this
                is OrderListener -> ctrl.orderActionListener = this
                else -> {}
            }
        }
        // Both are observed with the activity as lifecycle owner, so updates stop when it is
        // destroyed.
        viewModel.step.observe(this, MainStateObserver(this))
        viewModel.events.observe(this, NavigationActionObserver<Any>(this))

        // Given the dialog router, so it can work with the overlay stack.
        runTestIfApplicable(dialogRouter)
    }

    public override fun onResume() {
        super.onResume()
        // A pending sign-in prompt is dismissed and then shown again by showSignInDialog, which
        // builds a new one because the field was just nulled.
        migrationDialog?.also {
            it.dismiss()
            migrationDialog = null
            showSignInDialog()
        }
        updateFlow?.let { flow ->
            val updateInfoTask = flow.appUpdateManager.getAppUpdateInfo()
            // The success listener runs on the main thread with the update controller.
            updateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, UpdateSuccessListener(flow))
        }
    }

    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Runs before handleDeepLink, so a forced controller from the new intent opens before its
        // URI is resolved.
        openRequestedController(intent)
        handleDeepLink(intent)
    }

    public override fun onDestroy() {
        // Ends every subscription and the deep-link observer before the activity goes away.
        disposables.clear()
        updateFlow?.let { flow ->
            flow.appUpdateManager.unregisterListener(flow)
        }
        super.onDestroy()
    }

    /**
     * A splash that is last on the root router lets the system handle back. Otherwise, nothing
     * more runs if the root router has more than one entry and its handleBack() returns true. Failing that,
     * the active router's handleBack() is tried, and only a false result reaches super.onBackPressed.
     */
    override fun onBackPressed() {
        if (isRootControllerShown()) {
            super.onBackPressed()
        } else if (getRootRouter()?.let { it.getBackstackSize() > 1 && it.handleBack() } != true) {
            getActiveRouter()?.let {
                if (!it.handleBack())
                    super.onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both routers' back stacks get the new configuration, not just the visible controller.
        propagateConfigurationChange(router, newConfig)
        propagateConfigurationChange(dialogRouter, newConfig)
    }

    override fun getActiveRouter(): Router? {
        return if (::router.isInitialized) router else null
    }

    override fun getRootRouter(): Router? {
        return if (::dialogRouter.isInitialized) dialogRouter else null
    }

    /**
     * A cancel from the listener interfaces closes the activity.
     */
    override fun onCancelled() {
        finish()
    }

    /**
     * The listener callbacks here and below only forward to the matching view model steps.
     */
    override fun onTryForFree() {
        viewModel.onContinue()
    }

    override fun onSignIn() {
        viewModel.onRetry()
    }

    override fun onDismissed() {
        viewModel.onSelect()
    }

    override fun onDialogDismissed() {
        viewModel.onDismiss()
    }

    override fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Controllers' results go through onActivityResult, so they follow the same request-code
        // routing as results from activities.
        onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns true when the result was handled. OnboardingIntroController results go to
     * onSettingsResult, DestinationController results return what handleDestinationResult reports,
     * and OrderListener results lead to the GDPR step.
     */
    override fun handleResult(controller: BaseController, resultCode: Int, data: Intent?): Boolean {
        if (controller is OnboardingIntroController) {
            onSettingsResult(resultCode)
            return true
        }
        if (controller is DestinationController) {
            return handleDestinationResult(resultCode, data)
        }
        if (controller is OrderListener) {
            viewModel.showGdpr()
            return true
        }
        return false
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        updateFlow?.let { flow ->
            if (requestCode == flow.requestCode && resultCode != Activity.RESULT_OK)
                Log.e("ERROR", "Application update flow failed with result code: $resultCode")
        }
        super.onActivityResult(requestCode, resultCode, data)

        // the top controller of the dialog stack if it holds more than one, otherwise the top of the main stack
        val controller: Controller? =
            if (dialogRouter.getBackstackSize() > 1) {
                dialogRouter.getBackstack()[dialogRouter.getBackstackSize() - 1].controller()
            } else {
                val size = router.getBackstackSize()
                if (size > 0) {
                    router.getBackstack()[size - 1].controller()
                } else {
                    null
                }
            }
        controller?.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            signInRequestCode -> {
                // Values other than 2 and RESULT_OK under this code leave the view model as it is.
                if (resultCode == 2) {
                    viewModel.showAuthorization()
                } else if (resultCode == Activity.RESULT_OK) {
                    viewModel.showLoading()
                }
            }
            loginRequestCode -> {
                if (resultCode != Activity.RESULT_CANCELED)
                    viewModel.showLoading()
            }
            settingsRequestCode -> onSettingsResult(resultCode)
            destinationRequestCode -> handleDestinationResult(resultCode, data)
            updateRequestCode -> viewModel.showGdpr()
        }
    }

    override fun onOrderResult() {
        viewModel.showGdpr()
    }

    override fun onSubscribeClicked() {
        viewModel.onNext()
    }

    /**
     * A resultCode of 0 (RESULT_CANCELED) reports the result as not handled. Code 2 calls
     * showError(true, screen), and any other code, such as -1, calls showError(false, screen). The
     * screen is null when the extra is missing.
     */
    fun handleDestinationResult(resultCode: Int, data: Intent?): Boolean {
        if (resultCode == 0)
            return false
        val destinationScreen = data?.getStringExtra("DESTINATION_SCREEN_KEY")
        viewModel.showError((resultCode == 2), destinationScreen)
        return true
    }

    fun onSettingsResult(resultCode: Int) {
        // A cancelled result (0) calls setLoading(true), and every other code calls
        // setLoading(false).
        val isCancelled = resultCode == 0
        viewModel.setLoading(isCancelled)
    }

    /**
     * Returns a cold Completable: nothing is requested until it is subscribed, either directly by
     * handleDeepLink or as a task in the startup concat. The first article of the GetItems
     * response is pushed as ArticleDetailsFragment onto the dialog router on the main thread.
     */
    fun fetchArticle(articleId: String): Completable {
        val service = ServiceLocator.getInstance().currentService

        // socialProfileId is the only extra parameter passed through addParameter.
        val query = hashMapOf("socialProfileId" to oemParams.socialProfileId)

        val request = ServiceRequest(service, "articles/GetItems")
        request.uriBuilder.appendQueryParameter("articles", articleId)
        request.uriBuilder.appendQueryParameter("pages", "")
        request.uriBuilder.appendQueryParameter("options", "1")
        request.uriBuilder.appendQueryParameter("comment", "LatestByAll")
        request.uriBuilder.appendQueryParameter("viewType", "bookmarks")
        for (key in query.keys)
            request.addParameter(key, query[key])

        val articleRequest = request.execute()
            .observeOn(Schedulers.computation())
            .map(FirstArticleMapper.INSTANCE)
            .observeOn(AndroidSchedulers.mainThread())

        @Suppress("UNCHECKED_CAST")
        val openArticle = SingleDoOnSuccess(articleRequest as Single<Article>, Consumer<Article> { article ->
            val language: String = resources.getString(R.string.force_tts_language)
            val ttsEnabled = ServiceLocator.getInstance().appConfig.textToSpeech.enabled
            // When the force_tts_language string is non-empty, it fills language and ttsLanguage,
            // but only for articles whose language is null or empty.
            if (language.isNotEmpty()) {
                val isLanguageUndefined =
                    article.language == null || article.language!!.isEmpty()
                if (isLanguageUndefined) {
                    article.language = language
                    article.ttsLanguage = language
                }
            }
            val details = ArticleDetailsFragment().apply {
                this.article = article
                this.multimedia = null
            }
            val transaction = RouterTransaction.with(details)
            transaction.pushChangeHandler(DialogChangeHandler())
            dialogRouter.pushController(transaction)
        })
        // The error is logged and then turned into completion, so a failed fetch never ends the
        // task list or the deep-link subscription with an error.
        val logged = SingleDoOnError(openArticle, Consumer<Throwable> { error -> Logger2.error("openArticle", error) })
        return CompletableFromSingle(logged).onErrorComplete()
    }

    fun handleDeepLink(intent: Intent?) {
        // Returns when there is no intent or the intent carries no data URI.
        val uri: Uri? = intent?.data ?: return
        uri?.also { data ->
            val articleId = data.getQueryParameter("article_id")
            articleId?.also {
                disposables.add(fetchArticle(it).subscribe())
                // Clearing the intent keeps checkAuthorization, which reads getIntent for
                // article_id, from fetching the same article again.
                setIntent(null)
            }

            // Resolution runs even when an article_id was found above.
            val resolved = ServiceLocator.getInstance().deepLinkResolver.get()
                .resolve(data)
                .observeOn(AndroidSchedulers.mainThread())
            // The resolved ValueBox may hold an Intent. Its forceOpenViewController extra chooses
            // the controller, and an empty or missing extra opens nothing.
            val observer = ConsumerSingleObserver(Consumer<ValueBox<*>> { result ->
                val intent = result?.value as Intent? // intent describing the controller to open
                intent?.also {
                    val forceOpenViewController: String? = it.getExtras()
                        ?.getString("forceOpenViewController", "")
                    if (!forceOpenViewController.isNullOrEmpty()) {
                        navigationController.handleDeeplinkedIntent(
                            router,
                            dialogRouter,
                            forceOpenViewController,
                            intent
                        )
                    }
                    // The activity's intent is cleared whenever a resolved intent arrives, whether
                    // or not a controller was opened.
                    setIntent(null)
                }
            }, Consumer<Throwable> { error -> Logger2.error("handleDeepLink", error) })
            resolved.subscribe(observer)
            // Added to the disposables, so onDestroy disposes a resolution that is still pending.
            disposables.add(observer)
        }
    }

    fun openRequestedController(intent: Intent?) {
        // Defaults to an empty string, which, like a missing intent or extras, opens nothing.
        val forceOpenViewController: String? = intent?.getExtras()
            ?.getString("forceOpenViewController", "")
        forceOpenViewController?.takeIf { it.isNotEmpty() }?.also {
            navigationController.handleDeeplinkedIntent(
                router,
                dialogRouter,
                it,
                intent
            )
        }
    }

    /**
     * Looks for a splash controller (BaseSplashFragment or SplashFragment) in the dialog back stack.
     * @return index of the controller or -1 if none is found
     */
    fun findTopControllerIndex(): Int {
        // Scans from the bottom of the dialog stack, so this is the lowest splash entry. For
        // example, [SplashFragment, article] gives 0.
        for (i in 0 until dialogRouter.getBackstackSize()) {
            val ctrl = dialogRouter.getBackstack().get(i).controller()
            when (ctrl) {
                is BaseSplashFragment, is SplashFragment -> return i
            }
        }
        return -1
    }

    /**
     * @return whether a splash fragment is shown
     */
    fun isRootControllerShown(): Boolean {
        // top controller is there and is the last one
        return (getRootRouter()?.getBackstackSize() ?: 0) > 0 &&
            findTopControllerIndex() == (getRootRouter()?.getBackstackSize() ?: 0) - 1
    }

    /**
     * The splash entry found by findTopControllerIndex, or null when there is none or it is not a
     * BaseController.
     */
    val currentDialogController: BaseController? get() {
        val currentControllerIndex = findTopControllerIndex()
        return when (currentControllerIndex) {
            -1 -> null
            else -> dialogRouter.getBackstack().get(currentControllerIndex).controller() as? BaseController
        }
    }

    fun propagateConfigurationChange(router: Router, newConfig: Configuration) {
        router.getBackstack().forEach { backstackEntry ->
            val ctrl = backstackEntry.controller()
            // Only BaseController entries are notified. Others are skipped.
            when (ctrl) {
                is BaseController -> ctrl.onConfigurationChanged(newConfig)
                else -> { }
            }
        }
    }

    fun checkAuthorization() {
        if (authorizationController == null) {
            // Finishes the activity before its own pending cleanup runs.
            val presenter = object : DeviceAuthPresenter(this@Main, true, false) {
                override fun disposePending() {
                    finish()
                    super.disposePending()
                }
            }
            // Shows the internet dialog unless one is already showing.
            presenter.actionListener = object : CallbackHolder.OnActionListener {
                public override fun onAction() {
                    if (internetDialog != null) {
                        if (!internetDialog!!.isShowing()) {
                            showInternetDialog()
                        }
                    } else {
                        showInternetDialog()
                    }
                }
            }
            presenter.resultListener = object : DeviceAuthPresenter.ResultListener {
                // Dismisses the internet dialog first, whichever branch follows.
                override fun onResult(
                    isSuccessful: Boolean,
                    updatedService: Service
                ) {
                    internetDialog?.dismiss()

                    val serviceRepository = ServiceLocator.getInstance().serviceRepository
                    val curService = ServiceLocator.getInstance().currentService
                    val primaryServiceName = ServiceLocator.getInstance().serviceConfig.primaryServiceName
                    // logged in to a service other than the primary one
                    if (curService != null && curService.serviceName != primaryServiceName) {
                        //disable service
                        serviceRepository.setEnabled(curService.serviceName, false)
                        // The non-primary service is disabled. If it is not authorized, the user
                        // is prompted to sign in, and the check is run again with the same
                        // presenter.
                        if (!curService.isAuthorized()) {
                            showSignInDialog()
                        }

                        //repeat check
                        checkAuthorization()
                    } else {
                        val logService = CatalogProvider.getCatalog(curService)
                        // The device's messaging token is registered with the service it reads.
                        curService?.let { ServiceTokenListener.requestToken(it) }
                        val tasks: MutableList<Completable> = ArrayList()

                        // Migration is needed when the settings offer it or the trial service was
                        // set with a PIN. The catalog step then runs only if migration is enabled.
                        val needMigration =
                            ServiceLocator.getInstance().userSettings.isMigrationAvailable ||
                                ServiceLocator.getInstance().appConfig.oemParams.isTrialServiceSetWithPin
                        if (!needMigration || ServiceLocator.getInstance().appConfig.migration.enabled) {
                            // An empty or updating catalog adds a task that waits for the first
                            // CatalogUpdatedEvent. Otherwise home opens at once.
                            if (logService.isEmpty() || logService.isUpdating) {
                                tasks.add(
                                    CompletableFromSingle(
                                        FlowableElementAtSingle(
                                            EventBus.instance.listen(CatalogUpdatedEvent::class.java),
                                            0L,
                                            null
                                        )
                                    ).onErrorComplete()
                                )
                            } else {
                                openHome()
                            }
                        }

                        // An account number of 0 or less, or a missing profileId, means the
                        // profile has not loaded. The refresh task gets the tasks list itself, and
                        // an account load is added after it.
                        if (curService != null && (curService.accountNumber <= 0L || curService.userInfo?.profileId == null)) {
                            val profileRefresh = ProfileRefreshTask(
                                this@Main,
                                tasks,
                                curService
                            )
                            tasks.add(CompletableFromAction(profileRefresh).subscribeOn(Schedulers.io()).onErrorComplete())
                            tasks.add(
                                Completable.fromObservable(
                                    UserAccountRequests.load(
                                        curService
                                    ).toObservable())
                                    .onErrorComplete())
                        }

                        tasks.add(Completable.fromObservable(ImageUrlApi.getThumbnailUrl(curService).toObservable())
                                .onErrorComplete())

                        val preloadManager = ServiceLocator.getInstance().preloadManager
                        // With preload disabled, the task holds emptyList(). Without a primary
                        // service, it holds a RuntimeException.
                        val preload: Single<*> = if (!preloadManager.appConfig.preload.enabled) {
                            SingleJust(emptyList<Any>())
                        } else {
                            val primaryService = preloadManager.serviceManager.primaryService
                            if (primaryService != null) {
                                SingleFromCallable(PreloadCallable(preloadManager, primaryService))
                                    .doOnSuccess(PreloadFunction(preloadManager))
                                    .observeOn(Schedulers.io())
                                    .subscribeOn(Schedulers.io())
                            } else {
                                SingleError(Functions.justSupplier(RuntimeException("No primary service")))
                            }
                        }
                        // Every task has onErrorComplete, so one failure does not stop the concat
                        // from running the later tasks in list order.
                        tasks.add(CompletableFromSingle(preload).onErrorComplete())
                        tasks.add(CompletableFromCallable(ResetFlagCallable.INSTANCE).onErrorComplete())
                        // A controller forced by the launching intent opens now, not as a queued
                        // task.
                        openRequestedController(getIntent())
                        var intent = getIntent()
                        intent?.data?.also { data ->
                            val articleId = data.getQueryParameter("article_id")
                            articleId?.also {
                                tasks.add(fetchArticle(it))
                                // Clearing the intent keeps a later checkAuthorization call from
                                // queueing the same article again.
                                setIntent(null)
                            }
                        }

                        // ShowViewModelTask runs on the main thread only after every task in the
                        // list has completed.
                        disposables.add(
                            CompletableConcatIterable(tasks)
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorComplete()
                                .subscribe(ShowViewModelTask(this@Main))
                        )
                    }
                }
            }
            presenter.cancelListener = object : CallbackHolder.OnCancelListener {
                public override fun onCancel() {
                    finish()
                }
            }
            presenter.tag = resources.getString(R.string.dlg_authorization_required)
            authorizationController = presenter
        }

        // Runs on every call, including Retry and the recheck after a non-primary service is
        // disabled.
        authorizationController?.startAuthorization()
    }

    fun showInternetDialog() {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(this, R.style.Theme_Pressreader_Light_Dialog_Alert)
        builder.setTitle(R.string.error_dialog_title)
        builder.setMessage("You need internet for the first launch")
        // Retry runs the authorization again, and Cancel closes the activity.
        builder.setPositiveButton(R.string.btn_retry) { dialog, _ ->
            dialog.dismiss()
            checkAuthorization()
        }
        builder.setNegativeButton(R.string.btn_cancel) { dialog, _ ->
            dialog.dismiss()
            this@Main.finish()
        }
        // Stored so the authorization result can dismiss it and the action listener can avoid
        // showing a second one.
        internetDialog = builder.create()
        internetDialog!!.show()
    }

    fun showSignInDialog() {
        // Only one sign-in prompt is allowed at a time.
        if (migrationDialog != null) {
            return
        }

        val builder = AlertDialog.Builder(this)

        val message = getString(
            R.string.migration_sign_in,
            AppConfig.appName
        )
        builder.setMessage(message)
        // Both buttons clear the field, so a later call can show the prompt again. Sign-in opens
        // through the navigation controller with this activity.
        builder.setPositiveButton(R.string.sing_in) { dialog, _ ->
            dialog.dismiss()
            ServiceLocator.getInstance().navigationController.openSignIn(this@Main)
            migrationDialog = null
        }
        builder.setNegativeButton(R.string.btn_cancel) { dialog, _ ->
            dialog.dismiss()
            migrationDialog = null
        }
        migrationDialog = builder.show()
    }

    /**
     * The hotspot button's popup: the sponsored place of the hotspot status, its zone name and
     * message; OK closes it.
     */
    override fun showPopup() {
        // The zone name becomes the title and the message becomes the body.
        val zone = ServiceLocator.getInstance().storageProvider.mirovikInfo
        AlertDialog.Builder(this).setTitle(zone.zoneName).setMessage(zone.message)
            .setPositiveButton(R.string.btn_ok, null).show()
    }

    /**
     * Opens the subscriptions on the dialog stack; their result comes back under updateRequestCode,
     * as the paywall's does.
     */
    fun showSubscription() {
        navigationController.openSubscriptions(dialogRouter, Bundle(), updateRequestCode)
    }

    fun openHome() {
        // Home opens only when router.hasRootController() is false.
        if (!router.hasRootController()) {
            navigationController.openHome(router)
        }
    }

    companion object {
        /**
         * Same value as RESULT_CANCELED, the 0 that handleDestinationResult and onSettingsResult
         * treat as a cancelled result.
         */
        const val RESULT_NONE: Int = 0
    }
}
