/*
 * Runs the app's startup sequence as a ViewModel. The step LiveData starts as Loading or Closed
 * depending on settings. onClosed, which runs its body only once, asks the onboarding status
 * tracker for the status, may send a status update to the server, then picks GDPR, Authorization,
 * closing, or a one-shot navigation event. The controller callbacks move the flow on by posting
 * events or calling close, and close also records that the splash was passed. The bus listeners,
 * the subscription load and the tracker's init share one CompositeDisposable that onCleared
 * disposes.
 */
package app.onboarding3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import events.AccountChangedEvent
import app.catalog.SubscriptionApi
import app.core.SubscriptionState
import app.di2.ServiceLocator
import bus.EventBus
import app.onboarding.OnboardingStatus
import app.onboarding.OnboardingStatusTracker
import prefs.PreferenceUtils
import app.events.StatusEvent
import app.subscription.ServiceLocatorHelper
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.evsanor.pressreader.android.oem.OnboardingController
import com.evsanor.pressreader.android.oem.OnboardingController.OnboardingEvent
import com.evsanor.pressreader.android.oem.OnboardingController.OnboardingStep
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.Callable

/**
 * ViewModel driving the startup flow: loading screen, onboarding, GDPR consent and authorization.
 *
 * The step LiveData reflects the current UI state, the events LiveData carries one-time actions
 * such as navigation.
 */
internal class StartupViewModel : ViewModel(), OnboardingController {

    /**
     * Also handed to OnboardingStatusTracker.init in checkStatus, so work started there is
     * disposed together with this ViewModel.
     */
    private val disposables = CompositeDisposable()

    /**
     * Worked cases: with onboarding disabled, shouldShowLoading is true and the step starts as
     * Loading; with it enabled but no onboarding needed and no splash pending, it starts as
     * Closed.
     */
    private val _state = MutableLiveData<OnboardingStep>().apply {
        value = if (shouldShowLoading()) OnboardingStep.Loading else OnboardingStep.Closed
    }

    /**
     * Holds only the latest one-shot action; each assignment replaces the previous event.
     */
    private val _events = MutableLiveData<OnboardingEvent>()

    override val step: LiveData<OnboardingStep> get() = _state
    override val events: LiveData<OnboardingEvent> get() = _events

    /**
     * Set on the first onClosed, so the status check and the step decision run at most once per
     * ViewModel.
     */
    private var isStarted = false


    /**
     * Both listeners deliver on the main thread, where LiveData may be set through value; each
     * consumer is given this ViewModel.
     */
    init {
        disposables.add(
            EventBus.instance.listen(AccountChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AuthorizationStateConsumer(this))
        )
        disposables.add(
            EventBus.instance.listen(StatusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnboardingStatusConsumer(this))
        )
    }

    /**
     * Only a true flag is reported to the tracker; in both cases the flow closes.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            OnboardingStatusTracker.instance!!.reportEvent(true)
        }
        close()
    }


    override fun onClosed() {

        if (isStarted) return
        isStarted = true

        // When not signed in, the handler runs at once with UNKNOWN; otherwise the tracker calls
        // it with the resolved status.
        checkStatus {
            if (it != OnboardingStatus.UNKNOWN) {
                val tracker = OnboardingStatusTracker.instance!!
                val userSettings = ServiceLocator.getInstance().userSettings
                var request: Single<JsonElement>? = null

                // The value is passed to tracker.onResult. COMPLETED resets the onboarding state
                // and yields false. CANCELLED_OR_ABORTED clears pending settings, then yields
                // false after preparing a COMPLETED update when a sync is needed, and true
                // otherwise.
                val isCancelled = when (it) {
                    OnboardingStatus.COMPLETED -> {
                        ServiceLocator.getInstance().userSettings.resetOnboardingState()
                        false
                    }
                    OnboardingStatus.CANCELLED_OR_ABORTED -> {
                        userSettings.clearPending()
                        userSettings.save()

                        if (userSettings.needsSync()) {
                            val service = ServiceLocator.getInstance().activeService
                                ?: ServiceLocatorHelper.getService()
                            val body = JsonObject()
                            // The body carries the COMPLETED status value; retry(3L) resubscribes
                            // up to three more times on error.
                            body.addProperty("status", OnboardingStatus.COMPLETED.value)
                            val serviceRequest = ServiceRequest(service, "onboarding")
                            serviceRequest.setBody(body)
                            request = serviceRequest.execute().retry(3L)
                            false
                        } else {
                            true
                        }
                    }
                    // Not completed: a pending sync sends COMPLETED and yields false. A signed-in
                    // user with either show flag set yields false with no request. A signed-in
                    // user with neither flag sends CANCELLED_OR_ABORTED and yields true. Any other
                    // user yields false.
                    OnboardingStatus.NOT_COMPLETED -> {
                        if (userSettings.needsSync()) {
                            val service = ServiceLocator.getInstance().activeService
                                ?: ServiceLocatorHelper.getService()
                            val body = JsonObject()
                            body.addProperty("status", OnboardingStatus.COMPLETED.value)
                            val serviceRequest = ServiceRequest(service, "onboarding")
                            serviceRequest.setBody(body)
                            request = serviceRequest.execute().retry(3L)
                            false
                        } else if (userSettings.isSignedIn) {
                            if (userSettings.preferences.getBoolean("need_show_onboarding", false) ||
                                userSettings.preferences.getBoolean("need_show_onboarding_intro", false)
                            ) {
                                false
                            } else {
                                // Mark onboarding as canceled
                                val service = ServiceLocator.getInstance().activeService
                                    ?: ServiceLocatorHelper.getService()
                                val body = JsonObject()
                                body.addProperty("status", OnboardingStatus.CANCELLED_OR_ABORTED.value)
                                val serviceRequest = ServiceRequest(service, "onboarding")
                                serviceRequest.setBody(body)
                                request = serviceRequest.execute().retry(3L)
                                true
                            }
                        } else {
                            false
                        }

                    }
                    else -> false
                }

                // Starts the prepared request and keeps it in the tracker's container, not this
                // ViewModel's; its result is not read here.
                if (request != null) {
                    tracker.disposables.add(request.subscribe())
                }
                tracker.onResult(isCancelled)
            }

            // This part runs for every status, UNKNOWN included.
            val userSettings = getUserSettings()
            val appSettings = getAppSettings()
            val isAuthenticatedUser = isLoggedIn()

            // onDismiss stores GdprAccepted, so consent is asked only until it has been given
            // once.
            val isGdprWidgetNeeded = appSettings.features.gdprEnabled
                    && !userSettings.preferences.getBoolean("GdprAccepted", false)

            // Marking the splash as passed here makes isSplashPending false below for a user
            // authorized with the service.
            if (isAuthenticatedUser) {
                markSplashPassed()
            }

            when {
                // Consent comes before any other step, and onDismiss continues the flow
                // afterwards.
                isGdprWidgetNeeded -> _state.value = OnboardingStep.GDPR
                !isSplashPending() && !needsOnboarding() -> {
                    // user not logged in: check if should show sign in or immediately navigate to home screen
                    if (!isAuthenticatedUser && userSettings.isSignedIn &&
                        !getAppSettings().features.subscriptionRequired && !userSettings.needsSync()
                    ) {
                        // Example: not authorized with the service, signed in within settings,
                        // subscription not required, no sync pending. The result is HOME when
                        // sign-up or home is disabled, and SIGN_UP otherwise.
                        val destinationScreen = if (appSettings.features.signUpDisabled ||
                            appSettings.features.homeDisabled
                        ) {
                            "DESTINATION_SCREEN_HOME"
                        } else {
                            "DESTINATION_SCREEN_SIGN_UP"
                        }
                        _events.value = OnboardingController.OnboardingEvent.Navigate(destinationScreen)
                    } else if (userSettings.isSignedIn &&
                        userSettings.preferences.getBoolean("need_show_onboarding_intro", false)
                    ) {
                        // The intro still pending for a signed-in user is shown through a Loaded
                        // event instead of closing.
                        _events.value = OnboardingController.OnboardingEvent.Loaded()
                    } else {
                        close()
                    }
                }
                else -> if (_state.value != OnboardingStep.Authorization) {
                    // Reached when the splash is pending or onboarding is needed; the guard keeps
                    // the same step from being set twice.
                    _state.value = OnboardingStep.Authorization
                }
            }
        }

    }

    /**
     * Recording the splash as passed first makes later isSplashPending and shouldShowLoading
     * checks ignore the splash.
     */
    fun close() {
        markSplashPassed()
        if (_state.value != OnboardingStep.Closed) {
            _state.value = OnboardingStep.Closed
        }
    }

    /**
     * OnboardingStatusTracker.instance must be set before a signed-in user reaches this, because
     * of the non-null assertion.
     */
    fun checkStatus(handler: (OnboardingStatus) -> Unit) {

        val generalInfo = ServiceLocator.getInstance().userSettings
        if (generalInfo.isSignedIn) {
            val service = ServiceLocatorHelper.getService()
            OnboardingStatusTracker.instance!!.init(service, disposables, handler)
        } else {
            handler(OnboardingStatus.UNKNOWN)
        }
    }

    fun navigateToSignUp() {
        // Authorized carries true when authorization is disabled in the app features.
        _events.value = OnboardingController.OnboardingEvent.Authorized(!getAppSettings().features.authEnabled)
    }

    // Stores the GDPR consent and continues with onboarding or closes the flow.
    override fun onDismiss() {
        val userSettings = getUserSettings()

        // SharedPreferences apply writes in the background, but the new value is visible to reads
        // straight away.
        val edit = userSettings.preferences.edit()
        edit.putBoolean("GdprAccepted", true).apply()

        // After consent, the flow takes the same choice between onboarding, intro and closing that
        // a fresh start would.
        if (needsOnboarding()) {
            _events.value = OnboardingController.OnboardingEvent.Dismiss()
        } else if (userSettings.isSignedIn && userSettings.preferences.getBoolean("need_show_onboarding_intro", false)) {
            // The intro pending after the consent shows as it does at a start whose consent was given.
            _events.value = OnboardingController.OnboardingEvent.Loaded()
        } else {
            close()
        }
    }

    fun loadUserInfo() {
        disposables.add(
            Single.fromCallable(ServiceInfoCallable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { subscriptionState: SubscriptionState?, _: Throwable? ->
                    if (subscriptionState == null) return@subscribe

                    // With subscriptions, this counts days until the first active subscription's
                    // timestamp; otherwise it counts days until the state's expiry date.
                    val dateCountOfpast = if (subscriptionState.hasSubscriptions()) {
                        val subscription = subscriptionState.activeSubscriptions.first()
                        subscriptionState.daysUntil(Date(subscription.timestamp))
                    } else {
                        subscriptionState.daysUntil(subscriptionState.expiryDate)
                    }

                    val isExpired = subscriptionState.isSubscriptionExpired
                    val canRenew = subscriptionState.hasSubscriptions()

                    // True when there are no subscriptions or none is active. For example,
                    // subscriptions present but none active gives true.
                    val showRenewButton = !canRenew || !subscriptionState.hasActiveSubscription

                    _events.value = OnboardingController.OnboardingEvent.Subscribe(
                        isSubscriptionExpired = isExpired,
                        daysUntilExpiry = dateCountOfpast,
                        showRenewButton = showRenewButton
                    )
                }
        )
    }

    override fun showLoading() {
        val userSettings = ServiceLocator.getInstance().userSettings
        if (userSettings.isSignedIn) {
            val step = if (shouldShowLoading()) OnboardingStep.Loading else OnboardingStep.Closed
            // An already closed flow is never switched back to Loading here.
            if (_state.value != OnboardingStep.Closed) {
                _state.value = step
            }
            // The status is stored in the tracker first. COMPLETED and CANCELLED_OR_ABORTED close
            // the flow; any other status, UNKNOWN included, emits Loaded.
            checkStatus { status ->
                OnboardingStatusTracker.instance!!.setStatus(status)
                when (status) {
                    OnboardingStatus.COMPLETED, OnboardingStatus.CANCELLED_OR_ABORTED -> close()
                    else -> _events.value = OnboardingController.OnboardingEvent.Loaded()
                }
            }
        } else {
            // A user who is not signed in skips the status check entirely.
            close()
        }
    }

    fun markSplashPassed() {
        PreferenceUtils.putBoolean(ServiceLocator.getInstance().userSettings.preferences, "is_splash_passed", true)
    }


    override fun showGdpr() {
        _events.value = OnboardingController.OnboardingEvent.Navigate("DESTINATION_SCREEN_HOME")
    }

    override fun onRetry() {
        _events.value = OnboardingController.OnboardingEvent.Dismiss()
    }

    override fun onSelect() {
        _events.value = OnboardingController.OnboardingEvent.Select()
    }

    override fun onContinue() {
        // With auth enabled and no authorized service, the user is sent to sign-up. Otherwise a
        // signed-in user with need_show_onboarding set navigates home without closing the flow.
        if (getAppSettings().features.authEnabled && !isLoggedIn()) {
            navigateToSignUp()
        } else {
            val userSettings = ServiceLocator.getInstance().userSettings
            if (userSettings.isSignedIn) {
                if (ServiceLocator.getInstance().userSettings.preferences.getBoolean("need_show_onboarding", false)) {
                    _events.value = OnboardingController.OnboardingEvent.Navigate("DESTINATION_SCREEN_HOME")
                    return
                }
            }
            close()
        }
    }

    override fun onCancel() {
        close()
    }

    override fun onNext() {
        loadUserInfo()
    }

    override fun showError(isAuthenticated: Boolean, destination: String?) {
        // The tracker receives the flag before the flow moves on. Only the sign-up destination
        // leads to sign-up; any other value, including null, closes the flow.
        OnboardingStatusTracker.instance!!.reportEvent(isAuthenticated)

        if (destination == "DESTINATION_SCREEN_SIGN_UP") {
            navigateToSignUp()
        } else {
            close()
        }
    }

    override fun showAuthorization() {
        loadUserInfo()
    }

    /**
     * Ends the bus listeners and the subscription load, together with anything the tracker added
     * to this container.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    // Loads the subscription state of the active service.
    private object ServiceInfoCallable : Callable<SubscriptionState> {
        /**
         * Runs on the io scheduler from loadUserInfo, with the active service as returned by the
         * locator.
         */
        override fun call(): SubscriptionState {
            val serviceLocator = ServiceLocator.getInstance()
            val service = serviceLocator.activeService

            return SubscriptionApi.getSubscriptionStatus(service)
        }
    }

    companion object {

        private fun getUserSettings() = ServiceLocator.getInstance().userSettings

        /**
         * Equivalent to: onboarding disabled, or onboarding needed, or splash pending. For
         * example, enabled with no onboarding needed and the splash passed gives false.
         */
        private fun shouldShowLoading(): Boolean {
            val appSettings = getAppSettings()
            return (appSettings.onboarding.enabled && (needsOnboarding() || isSplashPending())) || !appSettings.onboarding.enabled
        }

        fun getAppSettings() = ServiceLocatorHelper.getAppSettings()

        /**
         * Onboarding is needed only for a user without an authorized service when both
         * subscription and auth are required.
         */
        fun needsOnboarding(): Boolean {
            return !isLoggedIn() &&
                    getAppSettings().features.subscriptionRequired &&
                    getAppSettings().features.authEnabled
        }

        /**
         * Once close or markSplashPassed has stored is_splash_passed, this stays false.
         */
        fun isSplashPending(): Boolean {
            return !ServiceLocator.getInstance().userSettings.preferences
                .getBoolean("is_splash_passed", false) &&
                    getAppSettings().features.subscriptionRequired
        }

        /**
         * A missing service counts as not logged in.
         */
        fun isLoggedIn(): Boolean {
            val service = ServiceLocatorHelper.getService()
            return service?.isAuthorized() ?: false
        }
    }
}
