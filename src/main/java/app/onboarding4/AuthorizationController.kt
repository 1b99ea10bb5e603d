/*
 * Runs the sign-in screen. A ViewFlipper holds the social-provider page as child 0, the email and
 * password form, and a password-recovery page. onCreateView wires the views and uses the arguments
 * (SERVER_URL, username, is_skipping_to_email_login, recovery_password, provider) to decide
 * whether child 0 is dropped and the form is shown directly. Provider buttons load asynchronously.
 * The form is checked by submitForm and passed to AuthFlowBuilder, and recovery posts to
 * auth/RecoverPassword. Every exit goes through finishWithResult, which can first open an email
 * consent dialog whose dismissal comes back through onDismiss. onDestroyView nulls the view
 * references, so the companion helpers null-check them.
 */
package app.onboarding4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.InputType
import android.text.Spannable
import android.text.Spanned
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import app.ads.DomainResolver
import app.analytics.ReaderErrorConsumer
import app.articleview.BackHandler
import app.articleview.BaseController
import bus.EventBus
import app.core.AuthFlowBuilder
import app.core.LanguageProvider
import app.di2.ServiceLocator
import app.events.TrialDialogEvent
import app.navigation2.ActivityRegistry
import app.dialogs.Cancelable
import app.auth.AuthProvider
import app.social.SocialSigninManager
import app.social.email.EmailAuthProvider
import app.ui.extensions.textValue
import app.ui.links.LinkHandler
import util.Dimens
import accounts.ServiceSelector
import analytics.CompositeAnalyticsTracker
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.thanthi.dtnext.dtnextapplication.R
import deviceid.AppConfig
import deviceid.GeneralInfo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle
/**
 * BackHandler lets the back key step back through the flipper pages. DismissCallback lets the
 * consent dialog opened in finishWithResult report its dismissal here.
 */
internal class AuthorizationController(bundle: Bundle?) : BaseController(bundle), BackHandler, EmailConsentDialog.DismissCallback {
    /**
     * Bundle key for the id of the flipper child on screen, written in onSaveViewState and matched
     * in onRestoreViewState.
     */
    private val restoreViewStateKey = "Restore_View_State_Key"
    internal lateinit var appSettings: LanguageProvider
    private lateinit var authManager: CompositeAnalyticsTracker
    private lateinit var socialSigninManager: SocialSigninManager
    private lateinit var clientConfig: GeneralInfo
    /**
     * Set to 2099 in init and passed as the request code to openSignUp in handleSocialResult.
     */
    @JvmField var requestCode: Int = 0
    @JvmField internal var handler: Handler
    internal lateinit var appConfig: AppConfig
    /**
     * Read from the SERVER_URL argument in onCreateView. A non-empty value turns off social
     * sign-in, makes the user name a plain-text login id and hides password recovery.
     */
    var serverUrl: String? = null
    @JvmField
    internal var rootView: ViewGroup? = null
    internal var toolbar: ViewGroup? = null
    @JvmField internal var viewFlipper: ViewFlipper? = null
    @JvmField internal var progressBar: ProgressBar? = null
    internal var skipButton: View? = null
    internal var confirmView: TextView? = null
    internal var backButton: ImageView? = null
    internal var closeButton: ImageView? = null
    @JvmField
    internal var userNameLayout: TextInputLayout? = null
    @JvmField
    internal var passwordLayout: TextInputLayout? = null
    internal var clientNameLayout: TextInputLayout? = null
    /**
     * Read from the return_to_payment argument on each onCreateView.
     */
    @JvmField internal var returnToPayment: Boolean = false
    /**
     * Read from args in onCreateView. When true, finishWithResult posts a TrialDialogEvent and
     * skips the back_command, toLocalStore and open_bookmarks handling.
     */
    internal var navigateToTrialDialog: Boolean = false
    @JvmField internal var recoveryUserNameLayout: TextInputLayout? = null
    /**
     * Makes sure flipper child 0 is removed at most once, although several branches of
     * onCreateView ask for it. setupNavButtons also reads it to decide whether the confirm (skip)
     * view shows.
     */
    private var firstViewRemoved: Boolean = false

    /**
     * Runs at construction, before any view exists. It resolves services from the locator and
     * reports that the sign-in form was shown.
     */
    init {
        val serviceLocator = ServiceLocator.getInstance()
        appSettings = serviceLocator.languageProvider
        authManager = serviceLocator.analyticsTracker
        socialSigninManager = serviceLocator.authProvider
        clientConfig = serviceLocator.generalInfo
        requestCode = 2099
        handler = Handler()
        appConfig = serviceLocator.appSettings
        authManager.onSignInFormShown()
        // When the SDK configuration forbids adding accounts, the controller shows a toast and
        // finishes at once.
        if (!appConfig.sdk.canAddAccount) {
            Toast.makeText(activity, "SDK does not permit to add account", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * Inflates one rectangular button per provider into parent. Styling is applied only when the
     * inflated root is a MaterialButton, and resources!! throws if the controller has no
     * resources. A click goes to handleSocialResult with this provider.
     */
    fun addSocialButton(provider: AuthProvider, context: Context?, parent: ViewGroup) {
        val layout = LayoutInflater.from(context).inflate(R.layout.authorization_social_rect_button,
                parent, false)
        if (layout is MaterialButton) {
            // The label is the continue_with string, one space, then the provider title.
            layout.setText(resources!!.getString(R.string.continue_with) + " " + provider.title())
            layout.setBackgroundColor(resources!!.getColor(provider.backgroundColor()))
            layout.setTextColor(resources!!.getColor(provider.textColor()))
            layout.setIcon(resources?.getDrawable(provider.icon()))
        }
        layout.setOnClickListener { handleSocialResult(this, provider) }
        parent.addView(layout)
    }

    /**
     * The first call with confirmed true and RESULT_OK only opens the consent dialog and returns.
     * Dismissing that dialog calls onDismiss, which calls back in with confirmed false, so the
     * second pass goes on to finish. resultCode is passed to finish unchanged.
     */
    fun finishWithResult(resultCode: Int, confirmed: Boolean) {
        var createNewIntent: Intent? = null
        var needIntent = false
        if (confirmed && resultCode == Activity.RESULT_OK) {
            val controller = ServiceLocator.getInstance().navigationController.showEmailConsent(dialogRouter, Bundle(), Activity.RESULT_OK)
            if (controller is EmailConsentDialog)
                controller.dismissCallback = this
            return
        }
        if (navigateToTrialDialog) {
            EventBus.instance.post(TrialDialogEvent(ServiceLocator.getInstance().reviewProvider.currentService()))
        } else {
            // A back_command is returned only when the screen was opened for a result
            // (requestForResult is non-zero) and a back_command argument is present. Otherwise
            // createNewIntent stays null.
            if (args.getInt("requestForResult") != 0) {
                val command = args.getInt("back_command", -1)
                if (command != -1) {
                    createNewIntent = Intent()
                    needIntent = true
                    createNewIntent.putExtra("back_command", command)
                }
            }
            // The router is looked up before finish, and the local store controller is opened on
            // it afterwards. This branch and open_bookmarks return early, so their intent never
            // gets extra_created_service.
            if (args.getBoolean("toLocalStore", false)) {
                val token = ActivityRegistry.findRouter(activity)

                finish(resultCode, createNewIntent)
                if (token != null) {
                    val navigation = ServiceLocator.getInstance().navigationController
                    val controllerClass = navigation.navigator.localStoreControllerClass()
                    if (controllerClass != null)
                        navigation.openController(token, controllerClass)
                }
                return
            } else if (args.getBoolean("open_bookmarks", false)) {
                val token = ActivityRegistry.findRouter(activity)

                finish(resultCode, createNewIntent)
                if (token != null) {
                    ServiceLocator.getInstance().getPreferenceStore().openBookmarks(token)
                }
                return
            }
        }

        // The current service is attached only on RESULT_OK and only when a back_command intent
        // was built. With no back_command, finish gets a null intent.
        if (resultCode == Activity.RESULT_OK && needIntent) {
            createNewIntent?.putExtra("extra_created_service", ServiceLocator.getInstance().reviewProvider.currentService())
        }
        finish(resultCode, createNewIntent)
    }


    /**
     * Drops every view reference when the view is destroyed. Later callbacks therefore see null
     * and skip their view work instead of touching a dead hierarchy.
     */
    override fun onDestroyView(view: View) {
        rootView = null
        toolbar = null
        viewFlipper = null
        progressBar = null
        skipButton = null
        backButton = null
        closeButton = null
        userNameLayout = null
        passwordLayout = null
        clientNameLayout = null
        recoveryUserNameLayout = null
        super.onDestroyView(view)
    }

    /**
     * Activity results reach the social manager only while social sign-in is enabled. The returned
     * disposable is kept in subscription.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (isSocialSigninEnabled) {
            subscription.add(socialSigninManager.handleActivityResult(requestCode, resultCode, data))
        }
    }

    /**
     * Reports the social sign-up screen to analytics before the base attach runs, and only when
     * social sign-in is enabled and an activity exists.
     */
    override fun onAttach(view: View) {
        if (isSocialSigninEnabled) {
            activity?.let {
                ServiceLocator.getInstance().analyticsTracker.onSocialSignUpScreen(it)
            }
        }
        super.onAttach(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup,
                              savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.authorization_social, container, false)
        // serverUrl has to be set before hasServerUrl and canUseSocialSignin are called further
        // down in this method.
        serverUrl = args.getString("SERVER_URL")
        rootView = view.findViewById(R.id.root_view)
        this.viewFlipper = view.findViewById(R.id.view_flipper)
        this.progressBar = view.findViewById(R.id.onboarding_authorization_progress)
        this.skipButton = view.findViewById(R.id.skip_button)
        this.userNameLayout = view.findViewById(R.id.authorization_user_name)
        this.passwordLayout = view.findViewById(R.id.authorization_password)
        this.clientNameLayout = view.findViewById(R.id.authorization_client_name)
        this.recoveryUserNameLayout = view.findViewById(R.id.recovery_user_name)
        passwordLayout?.editText?.setOnEditorActionListener(EditorSubmitListener(this))
        val toolbar = view.findViewById(R.id.toolbar) as ViewGroup?
        this.toolbar = toolbar
        if (toolbar != null) {
            backButton = toolbar.findViewById(R.id.dialog_back)
            closeButton = toolbar.findViewById(R.id.dialog_close)
            confirmView = toolbar.findViewById(R.id.dialog_confirm)
            val subtitle = toolbar.findViewById<View>(R.id.dialog_title)
            // The !! means a toolbar without dialog_title throws here.
            subtitle!!.visibility = View.GONE
        }

        // With social sign-in unavailable or a prefilled login, the screen goes straight to the
        // form. Close finishes the screen, back is hidden, child 0 is removed, the spinner is
        // hidden, and focus moves to the first empty field.
        if (!canUseSocialSignin() || isPrefilledLogin) {
            val closeButton = this.closeButton
            if (closeButton != null) {
                closeButton.setImageResource(R.drawable.ic_close)
                closeButton.setOnClickListener(FinishClickListener(this))
                closeButton.visibility = View.VISIBLE
            }
            val backButton = this.backButton
            backButton?.setVisibility(View.GONE)
            if (!firstViewRemoved) {
                removeFirstView()
            }

            progressBar?.visibility = View.GONE
            focusEmptyField()
        } else {
            // Otherwise the social page stays first. The nav buttons are set up, and a layout
            // listener is attached to the flipper.
            setupNavButtons()
            viewFlipper?.addOnLayoutChangeListener(FlipperLayoutListener(this))
        }

        // Sign-up is offered when there is no server URL, the active service is missing,
        // unauthorized or anonymous, and account actions are not hidden. Example: no SERVER_URL
        // and an anonymous service gives isDefault true, so the button shows.
        val isDefault = hasServerUrl().not() && ServiceLocator.getInstance().activeService.let {
            it == null || !it.isAuthorized() || it.isAnonymous
        } && !appConfig.authorization.hideAccountActions
        if (Dimens.isTablet()) {
            view.findViewById<View>(R.id.sign_in_label)?.visibility = View.GONE
            view.findViewById<View>(R.id.sign_in_divider)?.visibility = View.GONE
        }
        // This is a non-null cast, so the layout must contain authorization_btn_signup.
        val signUpButton = view.findViewById(R.id.authorization_btn_signup) as Button
        if (isDefault) {
            signUpButton.visibility = View.VISIBLE
            signUpButton.setOnClickListener(SignUpClickListener(this, isDefault))
        } else {
            signUpButton.visibility = View.GONE
        }
        val isTablet = Dimens.isTablet()
        val logoView = view.findViewById<View>(R.id.logo1)
        val gradientView = view.findViewById<View>(R.id.gradient_background)
        // The logo is realigned against the gradient on each pre-draw and each scroll, but only
        // when both views exist and the gradient is visible.
        if (gradientView != null && logoView != null && gradientView.visibility == View.VISIBLE) {
            val action = PositionAlignAction(logoView, isTablet, gradientView)
            view.viewTreeObserver.addOnPreDrawListener(OnPreDrawAdapter(action))
            view.viewTreeObserver.addOnScrollChangedListener(ScrollChangedAdapter(action))
        }

        // On tablets, a tap on the dialog background goes to BackClickListener and btn_close goes
        // to CloseClickListener.
        if (isTablet) {
            view.findViewById<View>(R.id.dialog_background)?.setOnClickListener(BackClickListener(this))
            view.findViewById<View>(R.id.btn_close)?.setOnClickListener(CloseClickListener(this))
        }
        val agreementView = view.findViewById<TextView>(R.id.user_agree_text)
        if (agreementView != null) {
            agreementView.movementMethod = LinkHandler.instance.movementMethod(activity)
            val agreementText = agreementView.context.getString(R.string.onboarding_authorization_agree_text)
            // On API 24+ the flags overload is required. FROM_HTML_MODE_LEGACY matches the old
            // single-argument behaviour.
            val htmlAsSpanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(agreementText, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(agreementText)
            }
            // The cast needs a mutable result, because setSpan is called on it below.
            val spannedText = htmlAsSpanned as Spannable
            val spans = spannedText.getSpans(0, spannedText.length, URLSpan::class.java)
            // Each link range gets an extra URLSpan with the link's own href. The original spans
            // stay in place.
            for (span in spans) {
                spannedText.setSpan(URLSpan(span.url), spannedText.getSpanStart(span), spannedText.getSpanEnd(span), 0)
            }
            agreementView.text = spannedText
        }
        // Provider buttons are loaded only for a login that is not prefilled with social sign-in
        // enabled. If they can't be shown here, child 0 is dropped and the spinner is hidden.
        if (!isPrefilledLogin && appConfig.authorization.socialSigninEnabled) {

            val context = view.context

            val socialContainer = view.findViewById(R.id.authorization_onboarding_container) as ViewGroup?

            if (canUseSocialSignin() && socialContainer != null) {
                // Providers load asynchronously. Errors go to RxJava's missing-error handler
                // rather than to a handler of this screen.
                subscription.add(socialSigninManager.loadProviders().subscribe(SocialButtonsConsumer<Any>(this, socialContainer, context, view), Functions.ON_ERROR_MISSING))
            } else {
                if (!firstViewRemoved) {
                    removeFirstView()
                }
                progressBar?.visibility = View.GONE
            }
        }
        // A provider argument starts sign-in with that provider right away, behind a progress
        // dialog. Results go to AuthResultConsumer and errors to ErrorLogConsumer.
        val provider = args.getString("provider")
        if (!TextUtils.isEmpty(provider)) {
            showProgressDialog(null)
            subscription.add(socialSigninManager.signIn(provider!!).subscribe(AuthResultConsumer<Any>(this), ErrorLogConsumer<Any>()))
        }

        // The default client name is pre-filled and fully selected, so typing replaces it.
        clientNameLayout?.editText?.let {
            it.setText(clientConfig.defaultClientName)
            it.selectAll()
        }

        // A username argument also makes isPrefilledLogin true, which is why the form was shown
        // directly above.
        if (args.containsKey("username")) {
            userNameLayout?.editText?.setText(args.getString("username"))
        }
        if (args.containsKey("password")) {
            passwordLayout?.editText?.setText(args.getString("password"))
        }
        view.findViewById<Button>(R.id.authorization_btn_authorize)?.setOnClickListener(AuthorizeClickListener(this))

        view.findViewById<View>(R.id.recovery_btn_recovery)?.setOnClickListener(UsernameSubmitClickListener(this, view))
        view.findViewById<TextView>(R.id.authorization_btn_recovery)?.let {
            it.setOnClickListener(NextStepClickListener(this, view))
            // The integer resource is ORed into the existing paint flags of the recovery link.
            it.paintFlags = it.paintFlags or view.resources.getInteger(
                    R.integer.authorization_recovery_paing_flag)
        }

        // With a server URL, the user name becomes a plain-text login id with its own hint, the
        // password field loses its drawables, and recovery is hidden.
        if (hasServerUrl()) {
            view.findViewById<EditText>(R.id.authorization_user_name_edit).inputType =
                    InputType.TYPE_CLASS_TEXT
            userNameLayout?.hint = view.resources.getString(R.string.login_id)
            view.findViewById<EditText>(
                    R.id.authorization_password_edit).setCompoundDrawables(null, null, null,
                    null)
            view.findViewById<View>(R.id.authorization_btn_recovery)?.visibility = View.GONE
        }

        // This local value shadows the field. It is read from the same locator property that
        // appConfig was set from in init.
        val appSettings = ServiceLocator.getInstance().appSettings
        if (appSettings.authorization.hideAccountActions) {
            view.findViewById<View>(R.id.authorization_btn_recovery)?.visibility = View.GONE
        }
        navigateToTrialDialog = args.getBoolean("navigate_to_trial_dialog", false)
        returnToPayment = args.getBoolean("return_to_payment", false)

        // Recovery mode also removes child 0, unless an earlier branch already did.
        if (isRecoveryMode && !firstViewRemoved) {
            removeFirstView()
        }

        view.findViewById<EditText>(R.id.authorization_user_name_edit).onFocusChangeListener = UserNameFocusListener(this)
        return view
    }

    /**
     * Permission results are wrapped in a ServiceSelector and passed to the social manager only
     * while social sign-in is enabled.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (isSocialSigninEnabled) {
            socialSigninManager.permissionRequests().x(ServiceSelector(permissions, grantResults), ReaderErrorConsumer.READER_ERRORS)
        }
    }

    /**
     * Advances the flipper at most childCount times until the displayed child's id matches the
     * saved id. Example: with three children and the saved id on child 2, it calls showNext twice,
     * then breaks. A missing key reads as 0.
     */
    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        if (viewFlipper != null) {
            for (i in 0 until viewFlipper!!.childCount) {
                if (viewFlipper!!.currentView == null || viewFlipper!!.currentView.id != savedViewState.getInt(
                                restoreViewStateKey)) {
                    viewFlipper!!.showNext()
                } else {
                    break
                }
            }
        }
        super.onRestoreViewState(view, savedViewState)
    }

    /**
     * Saves the id of the child on screen. A child with no id is saved as View.NO_ID.
     */
    override fun onSaveViewState(view: View, outState: Bundle) {
        if (viewFlipper?.currentView != null) {
            outState.putInt(restoreViewStateKey, viewFlipper!!.currentView.id)
        }
        super.onSaveViewState(view, outState)
    }


    /**
     * The height is the toolbar, plus the taller of the form and the onboarding page (or the
     * recovery frame in recovery mode), plus the paddings of two containers, plus 32dp. Example:
     * toolbar 56, frames 400 and 300, paddings 16 and 24 give 496 px plus 32dp. The width comes
     * from dialog_width_auth, or 0 when there are no resources.
     */
    override fun getDialogSize(sizeHint: Int, outSize: Point) {
        var height = if (toolbar == null) 0 else toolbar!!.measuredHeight
        if (isRecoveryMode) {
            height += (getViewHeightSafe(R.id.recovery_view_frame)
                    + getHeightPaddingsSafe(R.id.main_scrool_frame)
                    + getHeightPaddingsSafe(R.id.authorization_container)).toInt()
        } else {
            height += (Math.max(getViewHeightSafe(R.id.main_frame),
                    getViewHeightSafe(R.id.authorization_onboarding_root_view))
                    + getHeightPaddingsSafe(R.id.main_scrool_frame) + getHeightPaddingsSafe(
                    R.id.authorization_container)).toInt()
        }
        outSize.y = height + Dimens.dpToPx(32)
        outSize.x = if (resources == null)
            0
        else
            resources!!.getDimensionPixelOffset(R.dimen.dialog_width_auth)
    }

    /**
     * Needs canUseSocialSignin, which already checks appConfig's flag. It then reads the same flag
     * again from the locator.
     */
    private val isSocialSigninEnabled: Boolean
        get() {
            return if (canUseSocialSignin()) {
                val settings = ServiceLocator.getInstance().appSettings
                settings.authorization.socialSigninEnabled
            } else {
                false
            }
        }

    /**
     * Comes from the recovery_password argument. It switches getDialogSize to the recovery frame
     * and makes onCreateView remove child 0.
     */
    val isRecoveryMode: Boolean
        get() = args.getBoolean("recovery_password", false)

    /**
     * True when a server URL is set, when is_skipping_to_email_login is set, or when a username
     * argument is present, whatever its value.
     */
    private val isPrefilledLogin: Boolean
        get() = (hasServerUrl() || args.getBoolean(
                "is_skipping_to_email_login", false) || args.containsKey(
                "username"))

    /** removeFirstView under its plain JVM name, for the Java listeners of this screen. */
    @JvmName("removeFirstView")
    fun removeFirstViewFromJava() = removeFirstView()

    /**
     * The flag is set before setupNavButtons, because the confirm view's visibility depends on it.
     */
    internal fun removeFirstView() {
        firstViewRemoved = true
        viewFlipper?.removeViewAt(0)
        setupNavButtons()
    }

    internal fun shouldShowSkip(): Boolean {
        return args.getBoolean("show_skip_button", false)
    }

    /**
     * Social sign-in needs no server URL, the config flag on, and a non-null active service.
     */
    private fun canUseSocialSignin(): Boolean {
        return !hasServerUrl() && appConfig.authorization.socialSigninEnabled && ServiceLocator.getInstance().activeService != null
    }

    /**
     * Both null and empty count as having no server URL.
     */
    private fun hasServerUrl(): Boolean {
        return !TextUtils.isEmpty(serverUrl)
    }


    /**
     * Hides close. Skip and confirm finish the screen, and back pops the router backstack or else
     * falls back to the activity's back. Back shows only when skip doesn't and the config doesn't
     * hide it. Confirm shows only when skip is requested and child 0 was removed.
     */
    private fun setupNavButtons() {
        closeButton?.visibility = View.GONE
        skipButton?.let { it ->
            it.visibility = if (shouldShowSkip()) View.VISIBLE else View.GONE

            it.setOnClickListener {
                // confirmed is false, so skipping never opens the consent dialog.
                finishWithResult(2, false)
            }
        }
        (backButton)?.let {
            it.setOnClickListener {
                showKeyboard(false)
                router?.let {
                    // With controllers on the backstack, the current one is popped instead of
                    // calling the activity's back.
                    if (it.getBackstackSize() > 0) {
                        it.popCurrentController()
                        return@setOnClickListener
                    }
                }
                activity?.onBackPressed()
            }

            it.visibility = if (!shouldShowSkip() && !appConfig.navigation.hideBackButton) View.VISIBLE else View.GONE
        }

        confirmView?.let {
            it.text = getString(R.string.onboarding_authorization_skip)
            it.visibility = if (shouldShowSkip() && firstViewRemoved)
                View.VISIBLE
            else
                View.GONE

            it.setOnClickListener {

                finishWithResult(2, false)
            }
        }
    }

    /**
     * Both values are trimmed of spaces and control characters. A filled user name with an empty
     * password moves focus to the password with a Done action. Every other case focuses the user
     * name with a Next action.
     */
    internal fun focusEmptyField() {
        val userNameText = userNameLayout?.editText?.text.toString().trim { it <= ' ' }
        if (userNameText.isNotEmpty()) {
            val passwordText = passwordLayout?.editText?.text.toString().trim { it <= ' ' }
            if (passwordText.isEmpty()) {
                passwordLayout?.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
                passwordLayout?.requestFocus()
                return
            }
        }
        userNameLayout?.editText?.imeOptions = EditorInfo.IME_ACTION_NEXT
        userNameLayout?.requestFocus()
    }

    /**
     * viewFlipper!! throws if the view is destroyed. Past child 0 it slides back one page and
     * returns true, so the back press is consumed. On child 0 it returns false.
     */
    override fun handleBack(): Boolean {
        if (viewFlipper!!.displayedChild > 0) {
            viewFlipper?.setInAnimation(activity, R.anim.slide_right_in)
            viewFlipper?.setOutAnimation(activity, R.anim.slide_right_out)
            viewFlipper?.showPrevious()
            return true
        }
        return false
    }

    /**
     * Turns on the error slot of the layout. A null msg clears the error text but leaves the slot
     * enabled.
     */
    fun setFieldError(layout: TextInputLayout, msg: String?) {
        layout.isErrorEnabled = true
        layout.error = msg
    }

    /**
     * While loading, the recovery field and send button are disabled, the button text is emptied
     * and the spinner shows. Turning it off restores btn_send and hides the spinner.
     */
    fun setRecoveryLoading(enable: Boolean) {
        val disable = !enable
        view?.findViewById<TextInputLayout>(R.id.recovery_user_name)?.isEnabled = disable
        val authorizationButton = view?.findViewById<Button>(R.id.recovery_btn_recovery)
        val progressBar = view?.findViewById(R.id.recovery_progressbar) as ProgressBar?
        if (enable) {
            authorizationButton?.text = ""
            authorizationButton?.isEnabled = false

            progressBar?.visibility = View.VISIBLE
        } else {
            authorizationButton?.setText(R.string.btn_send)
            authorizationButton?.isEnabled = true

            progressBar?.visibility = View.GONE
        }
    }

    /**
     * The consent dialog was dismissed, so finish with RESULT_OK and confirmed false, which does
     * not reopen the dialog.
     */
    override fun onDismiss() {
        finishWithResult(Activity.RESULT_OK, false)
    }

    internal companion object {
        @JvmStatic
        fun handleSocialResult(controller: AuthorizationController, provider: AuthProvider) {
            if (provider is EmailAuthProvider) {
                if (controller.args.getBoolean("is_user_signing_up", false)) {
                    ServiceLocator.getInstance().navigationController.openSignUp(controller.router, null, controller.requestCode)
                } else {
                    controller.viewFlipper?.setInAnimation(controller.activity, R.anim.slide_left_in)
                    controller.viewFlipper?.setOutAnimation(controller.activity, R.anim.slide_left_out)
                    controller.viewFlipper?.showNext()
                    controller.focusEmptyField()
                }
            } else {
                val service = ServiceLocator.getInstance().activeService
                val id = provider.id
                if (service == null) {
                    controller.subscription.add(SingleFromCallable(ServiceCallable<Any>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(Cancelable(controller.activity)).subscribe(ServiceReadyConsumer<Any>(controller, provider),
                            AuthErrorConsumer<Any>(controller)))
                } else {
                    provider.authorize(controller.activity, service, !service.isRegistered(),
                            null, AccountSession(controller, id, service))
                }
            }
        }

        @JvmStatic
        fun submitForm(controller: AuthorizationController) {
            val userName: String
            val password: String
            val clientName: String = controller.clientNameLayout?.textValue() ?: ""
            if (TextUtils.isEmpty(clientName)) {
                val clientNameLayout = controller.clientNameLayout ?: return
                controller.setFieldError(clientNameLayout, clientNameLayout.context?.getString(
                        R.string.error_empty_clientname))
                controller.clientNameLayout?.requestFocus()
            } else {
                controller.setFieldError(controller.clientNameLayout ?: return, null)
            }
            password = controller.passwordLayout?.textValue() ?: ""
            if (TextUtils.isEmpty(password)) {
                val passwordLayout = controller.passwordLayout ?: return
                controller.setFieldError(passwordLayout, passwordLayout.context?.getString(
                        R.string.error_empty_password))
                controller.passwordLayout?.requestFocus()
            } else {
                controller.setFieldError(controller.passwordLayout ?: return, null)
            }
            userName = controller.userNameLayout?.textValue() ?: ""
            if (TextUtils.isEmpty(userName)) {
                val userNameLayout = controller.userNameLayout ?: return
                controller.setFieldError(userNameLayout, userNameLayout.context?.getString(
                        R.string.error_empty_username))
                controller.userNameLayout?.requestFocus()
            } else {
                controller.setFieldError(controller.userNameLayout ?: return, null)
            }

            // Sign-in starts only when all three values are non-empty. The flow runs SignInAction
            // on proceed and SignInCancelAction on cancel.
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(
                            clientName)) {
                val authFlow = AuthFlowBuilder(controller.userNameLayout?.context)
                authFlow.onProceed = SignInAction(controller, userName, password, clientName)
                authFlow.onCancel = SignInCancelAction(controller)
                authFlow.start()
            }
        }

        /** Signs in with the form as it is filled in, as submitForm. */
        @JvmStatic
        fun signIn(controller: AuthorizationController) = submitForm(controller)

        @JvmStatic
        fun recoverPassword(controller: AuthorizationController, view: View, username: String) {
            controller.showProgressDialog(null)
            controller.setRecoveryLoading(true)
            val request = ServiceRequest(DomainResolver.currentDomain(), "auth/RecoverPassword")
            request.setBody(JsonObject().also {
                it.addProperty("logonName", username)
            })
            controller.subscription.add(CompletableFromSingle(request.post())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RecoverySuccessConsumer(controller, username, view), RecoveryErrorConsumer(controller)))
        }

        @JvmStatic
        fun setLoading(controller: AuthorizationController, enable: Boolean) {
            val disable = !enable
            controller.userNameLayout?.isEnabled = disable
            controller.passwordLayout?.isEnabled = disable

            controller.view?.findViewById<TextInputLayout>(R.id.authorization_client_name)?.isEnabled = disable
            val authorizationButton = controller.view?.findViewById<Button>(R.id.authorization_btn_authorize)
            val signUpButton = controller.view?.findViewById(R.id.authorization_btn_signup) as Button?
            val progressBar = controller.view?.findViewById(R.id.authorization_progressbar) as ProgressBar?
            if (enable) {
                authorizationButton?.text = ""
                authorizationButton?.isEnabled = false

                signUpButton?.isEnabled = false

                progressBar?.visibility = View.VISIBLE
            } else {
                authorizationButton?.setText(R.string.sing_in)
                authorizationButton?.isEnabled = true

                signUpButton?.isEnabled = true

                progressBar?.visibility = View.GONE
            }
        }
    }
}
